/*
 * Wraps a ServiceItem as a Callable: call flushes the item and returns null, and any exception
 * from flush reaches the caller.
 */
package app.runtime;

import java.util.concurrent.Callable;

public final class FlushTask implements Callable {

    public final ServiceItem interactionError;
    public FlushTask(ServiceItem item) {
        interactionError = item;
    }

    @Override
    public final Object call() throws Exception {
        interactionError.flush();
        return null;
    }
}
