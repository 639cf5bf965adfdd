/*
 * Holds the preference keys for a health-monitor window (its start time, a count and a value)
 * along with the window length. reset opens a new window: after the owner's thread check, it
 * removes the count and value and stamps the start key with the owner clock's current time.
 */
package app.analytics3;

import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

public final class HealthMonitorPrefs {
    public final long intervalMs;
    public final AppPrefs owner;
    public final String startKey;
    public final String countKey;
    public final String valueKey;

    public HealthMonitorPrefs(AppPrefs appPrefs, long intervalMs) {
        this.owner = appPrefs;
        Preconditions.checkNotEmpty("health_monitor");
        // A zero or negative interval fails here, at construction.
        Preconditions.checkArgument(intervalMs > 0L);
        this.startKey = "health_monitor:start";
        this.countKey = "health_monitor:count";
        this.valueKey = "health_monitor:value";
        this.intervalMs = intervalMs;
    }

    public final void reset() {
        owner.checkThread();
        long now = owner.getClock().currentTimeMillis();
        SharedPreferences.Editor edit = owner.getPreferences().edit();
        edit.remove(this.countKey);
        edit.remove(valueKey);
        // All three changes go through one editor and are applied together.
        edit.putLong(startKey, now);
        edit.apply();
    }
}
