/*
 * Adapts an item-adder callback: it asks SessionCallbacks to resolve items for its stored index
 * and the calling controller, then passes that result and the given list to the holder's
 * addMediaItems.
 */
package app.session2;

import java.util.List;

public final class AddMediaItemsCallback implements SessionCallbacks.ItemAdder {
    public final SessionCallbacks callbacks;
    public final int index;

    public AddMediaItemsCallback(SessionCallbacks sessionCallbacks, int i) {
        this.callbacks = sessionCallbacks;
        this.index = i;
    }

    @Override
    public final void addMediaItems(ServiceConnectionHolder serviceConnectionHolder, Session.ControllerInfo controllerInfo, List list) {
        serviceConnectionHolder.addMediaItems(this.callbacks.resolveItems(this.index, controllerInfo, serviceConnectionHolder), list);
    }
}
