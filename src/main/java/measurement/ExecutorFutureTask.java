/*
 * A FutureTask whose failures are reported before the future completes. setException passes the
 * throwable to the owning executor's uncaught-exception handler, or logs it when no handler is
 * set, and then stores it in the future.
 */
package measurement;

import android.util.Log;

import java.util.concurrent.FutureTask;

public final class ExecutorFutureTask extends FutureTask {
    public final MeasurementExecutor.ThreadFactoryRef owner;

    public ExecutorFutureTask(MeasurementExecutor.ThreadFactoryRef threadFactoryRef, Runnable runnable, Object object) {
        super(runnable, object);
        owner = threadFactoryRef;
    }

    @Override
    public final void setException(Throwable throwable) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = owner.executor.uncaughtExceptionHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else if (Log.isLoggable("GAv4", Log.ERROR)) {
            // The capacity adds 37, the length of the fixed prefix appended next, so the builder
            // does not need to grow.
            StringBuilder stringBuilder = new StringBuilder(String.valueOf(throwable).length() + 37);
            stringBuilder.append("MeasurementExecutor: job failed with ");
            stringBuilder.append(throwable);
            Log.e("GAv4", stringBuilder.toString());
        }
        // Reached on both paths, so get() on this task still throws even after the handler or the
        // log has seen the failure.
        super.setException(throwable);
    }
}
