/*
 * Consumer that moves one media item on each player it receives, passing the source and
 * destination indices fixed at construction to moveMediaItem.
 */
package app.session2;

public final class MoveMediaItemAction implements androidx.media3.common.util.Consumer {
    public final int fromIndex;
    public final int toIndex;

    public MoveMediaItemAction(int i, int i2) {
        this.fromIndex = i;
        this.toIndex = i2;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.fromIndex;
        int i2 = this.toIndex;
        ((androidx.media3.common.ForwardingPlayer) obj).moveMediaItem(i, i2);
    }
}
