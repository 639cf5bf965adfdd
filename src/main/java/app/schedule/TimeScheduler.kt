/*
 * Abstracts reading the current time and waiting on a millisecond delay, both as suspending calls.
 */
package app.schedule

public interface TimeScheduler {
    public suspend fun currentTime(): Long
    public suspend fun schedule(delayMillis: Long)
}
