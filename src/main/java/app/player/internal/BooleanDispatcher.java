/*
 * Hands one boolean to a player listener, and the kind picks the listener type: kind 0 reports a
 * loading change to the media3 listener, and every other kind reports it to the legacy listener.
 */
package app.player.internal;

public final class BooleanDispatcher implements androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int kind;
    public final boolean flag;

    public BooleanDispatcher(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                boolean value = this.flag;
                ((androidx.media3.common.Player.Listener) listener).onIsLoadingChanged(value);
                return;
            // Every kind other than 0 casts to the legacy listener type, so the listener passed in
            // must match the kind chosen at construction.
            default:
                boolean legacyValue = this.flag;
                ((com.google.android.exoplayer2.Player.Listener) listener).onLoadingChanged(legacyValue);
                return;
        }
    }

}
