package app.session2;

import java.util.ArrayList;
import java.util.List;

public final class CancelFuturesTask implements Runnable {
    public final qh.q future;
    public final List futures;

    public CancelFuturesTask(qh.q settableFuture, ArrayList arrayList) {
        this.future = settableFuture;
        this.futures = arrayList;
    }

    @Override
    public final void run() {
        qh.a_2 parent = this.future;
        Object obj = parent.B;
        List list = this.futures;
        // Only when the parent's state is a b_2 is each non-null future cancelled with
        // cancel(false); null entries are skipped.
        if ((obj instanceof qh.a_2.b_2)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    ((qh.m_2) list.get(i)).cancel(false);
                }
            }
        }
    }
}
