/*
 * Propagates cancellation from one settable future to a list of dependent futures: when run, if
 * the settable future ended cancelled, each non-null listed future is cancelled too.
 */
package app.session2;

import java.util.ArrayList;
import java.util.List;

public final class CancelFuturesTask implements Runnable {
    public final com.google.common.util.concurrent.SettableFuture future;
    public final List futures;

    public CancelFuturesTask(com.google.common.util.concurrent.SettableFuture settableFuture, ArrayList arrayList) {
        this.future = settableFuture;
        this.futures = arrayList;
    }

    @Override
    public final void run() {
        com.google.common.util.concurrent.AbstractFuture parent = this.future;
        Object obj = parent.B;
        List list = this.futures;
        // Only a Cancellation value in B starts the loop; a normal result or a failure leaves the
        // list untouched.
        if ((obj instanceof com.google.common.util.concurrent.AbstractFuture.Cancellation)) {
            for (int i = 0; i < list.size(); i++) {
                // Null entries are skipped, and cancel(false) does not interrupt work already
                // running.
                if (list.get(i) != null) {
                    ((com.google.common.util.concurrent.ListenableFuture) list.get(i)).cancel(false);
                }
            }
        }
    }
}
