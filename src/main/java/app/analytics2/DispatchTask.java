/*
 * Runnable with two behaviours chosen by type. Type 0 asks the connected measurement service to
 * dispatch pending hits, and a RemoteException is logged rather than thrown. Any other type copies
 * an EventQueue's latestValue into activeValue.
 */
package app.analytics2;

import android.os.RemoteException;

import app.analytics3.EventQueue;
import logging.Logger2;

public final class DispatchTask implements Runnable {
    public final int type;

    public final Object target;

    public DispatchTask(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        if (type == 0) {
            Logger2.info("App's UI deactivated. Dispatching hits.");
            // Type 0 needs a MemoryTrimCallbacks target; nothing is dispatched when the service
            // isn't connected.
            SubscriptionUtils subscriptionUtils = ((MemoryTrimCallbacks) this.target).owner.subscriptionUtils;
            if (subscriptionUtils.isConnected()) {
                try {
                    subscriptionUtils.service.dispatch();
                } catch (RemoteException e) {
                    Logger2.logException("Error calling service to dispatch pending events", e);
                }
            }
        } else {
            EventQueue eventQueue = (EventQueue) this.target;
            eventQueue.activeValue = eventQueue.latestValue;
        }
    }
}
