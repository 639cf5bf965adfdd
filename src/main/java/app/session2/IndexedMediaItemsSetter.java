/*
 * Resolver that replaces a session's items with a stored list, starting at a stored index and
 * position, through SessionImpl.setItems for the given controller.
 */
package app.session2;

import java.util.List;

public final class IndexedMediaItemsSetter implements SessionCallbacks.ItemResolver {
    public final List items;
    public final int startIndex;
    public final long startPosition;

    @Override
    public final Object resolve(SessionImpl sessionImpl, Session.ControllerInfo controllerInfo, int i) {
        List list = this.items;
        // For example, startIndex 3 and startPosition 5000 pass 3 and 5000 to setItems, while an
        // index of -1 ignores startPosition.
        int i2 = (this.startIndex == -1) ? -1 : this.startIndex;
        long j = this.startPosition;
        // An index of -1 keeps the player's current item and position
        return sessionImpl.setItems(controllerInfo, list, i2 == -1 ? sessionImpl.player.getCurrentMediaItemIndex() : i2, i2 == -1 ? sessionImpl.player.getCurrentPosition() : j);
    }

    public IndexedMediaItemsSetter(com.google.common.collect.ImmutableList list, int i, long j) {
        this.items = list;
        this.startIndex = i;
        this.startPosition = j;
    }
}
