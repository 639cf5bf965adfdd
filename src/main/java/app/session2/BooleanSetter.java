/*
 * Listener event that delivers its one stored boolean to each Player.Listener it is invoked on,
 * through the listener's o method.
 */
package app.session2;

public final class BooleanSetter implements androidx.media3.common.util.ListenerSet.Event {
    public final boolean value;

    public BooleanSetter(boolean z) {
        this.value = z;
    }

    @Override
    public final void invoke(Object obj) {
        ((androidx.media3.common.Player.Listener) obj).o(this.value);
    }
}
