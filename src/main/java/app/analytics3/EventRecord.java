/*
 * Immutable counters and timing for one named event from one origin; the with-methods never change
 * this object but copy every field into a new instance, replacing only those they are given, and
 * each copy passes the same constructor checks.
 */
package app.analytics3;

import com.google.android.gms.common.internal.Preconditions;

public final class EventRecord {

    public final String name;
    public final String origin;
    public final long firstTimestamp;
    public final long count;
    public final long totalDuration;
    public final long lastTimestamp;
    public final long windowSize;
    public final Long startTimestamp;
    public final Long endTimestamp;
    public final Long timeoutSeconds;
    public final Boolean isCompleted;

    /**
     * Starts a record with every counter at zero and every boxed field null, so only the
     * first-open timestamp is set; name and origin must still be non-empty.
     */
    public EventRecord(String name, String origin, long firstOpenTimestamp) {
        this(name, origin, 0L, 0L, 0L, firstOpenTimestamp, 0L, null, null, null, null);
    }

    /**
     * Copy that sets windowSize and boxes startTimestamp; a negative windowSize fails the
     * constructor check, so withSpan(-1, 0) throws IllegalArgumentException.
     */
    public final EventRecord withSpan(long windowSize, long startTimestamp) {
        return new EventRecord(
                name,
                origin,
                count,
                totalDuration,
                lastTimestamp,
                firstTimestamp,
                windowSize,
                Long.valueOf(startTimestamp),
                endTimestamp,
                timeoutSeconds,
                isCompleted);
    }

    /**
     * Copy that replaces the three boxed fields; with the folding below, this path leaves
     * isCompleted either null or TRUE, while the main constructor stores FALSE if handed it
     * directly.
     */
    public final EventRecord withTimeouts(
            Long endTimestamp, Long timeoutSeconds, Boolean isCompleted) {
        // A false flag is stored as null.
        if (isCompleted != null && !isCompleted.booleanValue()) {
            isCompleted = null;
        }
        return new EventRecord(
                name,
                origin,
                count,
                totalDuration,
                lastTimestamp,
                firstTimestamp,
                windowSize,
                startTimestamp,
                endTimestamp,
                timeoutSeconds,
                isCompleted);
    }

    /**
     * Argument order puts firstOpenTimestamp after the three counters and before windowSize, so
     * swapping these long arguments by position compiles without any error.
     */
    public EventRecord(
            String name,
            String origin,
            long count,
            long totalDuration,
            long lastTimestamp,
            long firstOpenTimestamp,
            long windowSize,
            Long startTimestamp,
            Long endTimestamp,
            Long timeoutSeconds,
            Boolean isCompleted) {
        // Each counter is passed to Preconditions.checkArgument as a >= 0 condition. firstOpenTimestamp and the boxed
        // fields get no condition.
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(origin);
        Preconditions.checkArgument(count >= 0L);
        Preconditions.checkArgument(totalDuration >= 0L);
        Preconditions.checkArgument(lastTimestamp >= 0L);
        Preconditions.checkArgument(windowSize >= 0L);
        this.name = name;
        this.origin = origin;
        this.count = count;
        this.totalDuration = totalDuration;
        this.lastTimestamp = lastTimestamp;
        this.firstTimestamp = firstOpenTimestamp;
        this.windowSize = windowSize;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.timeoutSeconds = timeoutSeconds;
        this.isCompleted = isCompleted;
    }
}
