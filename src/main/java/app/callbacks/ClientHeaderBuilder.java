/*
 * Holds an optional LogSessionId wrapped in SessionIdHolder. The no-argument constructor leaves
 * the holder null and is allowed only below API 31, and the static block builds such an instance
 * only on those devices.
 */
package app.callbacks;

import android.media.metrics.LogSessionId;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class ClientHeaderBuilder {
    public final SessionIdHolder session;

    static {
        if (Util.SDK_INT < 31) {
            new ClientHeaderBuilder();
        } else {
            // SDK_THRESHOLD is assigned in a static block, so it is not a compile-time constant,
            // and reading it forces SessionIdHolder to initialize.
            int threshold = SessionIdHolder.SDK_THRESHOLD;
        }
    }

    public ClientHeaderBuilder(SessionIdHolder size) {
        this.session = size;
    }

    public ClientHeaderBuilder(LogSessionId id) {
        this(new SessionIdHolder(id));
    }

    public ClientHeaderBuilder() {
        this((SessionIdHolder) null);
        Assertions.checkState(Util.SDK_INT < 31);
    }

    public static final class SessionIdHolder {
        public static final int SDK_THRESHOLD;
        public final LogSessionId logSessionId;

        static {
            SDK_THRESHOLD = 0;
            LogSessionId id = LogSessionId.LOG_SESSION_ID_NONE;
        }

        public SessionIdHolder(LogSessionId id) {
            this.logSessionId = id;
        }
    }
}
