/*
 * Immutable flag name and enabled state paired with a timestamp; the constructor takes the
 * timestamp first.
 */
package app.analytics3;

public final class TimedFlag {

    public final String name;
    public final boolean isEnabled;
    public final long timestamp;

    public TimedFlag(long timestamp, String name, boolean isEnabled) {
        this.name = name;
        this.isEnabled = isEnabled;
        this.timestamp = timestamp;

    }
}
