/*
 * Reads one field from a handler callback, with the cast chosen by kind: kind 0 returns the
 * internal player's released value, and any other kind returns field a0 of the second callback
 * type.
 */
package app.player.internal;

import android.os.Handler;

public final class CallbackProvider implements base.Supplier {
    public final int kind;
    public final Handler.Callback callback;

    public CallbackProvider(Handler.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((ExoPlayerImplInternal) this.callback).released;
            default:
                return ((com.google.android.exoplayer2.m_2) this.callback).a0;
        }
    }
}
