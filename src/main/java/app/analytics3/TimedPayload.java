/*
 * Immutable record of one payload attempt: its start and end times in milliseconds, whether it
 * succeeded, and its PayloadDetails.
 */
package app.analytics3;

import app.measurement.internal.PayloadDetails;

public final class TimedPayload {
    public final PayloadDetails details;
    public final long startMs;
    public final long endMs;
    public final boolean success;

    public TimedPayload(long startMs, long endMs, boolean success, PayloadDetails payloadDetails) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.success = success;
        this.details = payloadDetails;
    }
}
