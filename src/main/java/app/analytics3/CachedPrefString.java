/*
 * Caches one string preference. The first get reads it from the owner's SharedPreferences and
 * later calls return the cached value, while set writes through and updates the cache.
 */
package app.analytics3;

import com.google.android.gms.common.internal.Preconditions;

import android.content.SharedPreferences;

/**
 * 使单个字符串键的 SharedPreferences 访问带缓存
 */
public final class CachedPrefString {
    public final String key;
    public final AppPrefs owner;
    /**
     * Kept apart from cachedValue so that a stored null is read from preferences only once, not on
     * every get.
     */
    public boolean loaded;
    public String cachedValue;

    public CachedPrefString(AppPrefs owner, String key) {
        this.owner = owner;
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    public final String get() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.owner.getPreferences().getString(key, null);
        }
        return this.cachedValue;
    }

    public final void set(String value) {
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.putString(this.key, value);
        // apply writes asynchronously, so the cache is updated right away. Passing null to
        // putString removes the key.
        edit.apply();
        this.cachedValue = value;
    }
}
