/*
 * Executor routing by type: type 0 posts every task to a Handler target's queue, even from that
 * handler's own thread; other types pass the session's handler to Util.postOrRun, which runs the
 * task inline when already on its thread.
 */
package app.session2;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int type;
    public final Object target;

    public HandlerExecutor(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.type) {
            case 0:
                ((Handler) this.target).post(runnable);
                return;
            default:
                SessionImpl session = (SessionWrapper) this.target;
                int i = SessionWrapper.CLASS_CONSTANT;
                androidx.media3.common.util.Util.postOrRun(session.handler, runnable);
                return;
        }
    }
}
