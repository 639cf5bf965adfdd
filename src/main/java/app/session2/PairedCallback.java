package app.session2;

/**
 * Each instance serves one role. accept needs MessageHub and Payload, while execute needs Uploader and TransportContext,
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
    public final Object execute() {
        com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader source = (com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader) this.first;
        com.google.android.datatransport.runtime.TransportContext key = (com.google.android.datatransport.runtime.TransportContext) this.second;
        return source.eventStore.loadBatch(key);
    }
}
