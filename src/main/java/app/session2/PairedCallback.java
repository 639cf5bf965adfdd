package app.session2;

/**
 * Each instance serves one role. accept needs MessageHub and Payload, while c needs j_2 and s_2,
 * so the other role fails its casts.
 */
public final class PairedCallback implements androidx.media3.common.util.Consumer, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;

    public PairedCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        ((Broadcaster.Listener) obj).onEvent(((MessageHub) this.first).current(), ((MessageHub.Payload) this.second).details);
    }

    @Override
    public final Object c() {
        zb.j_2 source = (zb.j_2) this.first;
        tb.s_2 key = (tb.s_2) this.second;
        return source.c.t(key);
    }
}
