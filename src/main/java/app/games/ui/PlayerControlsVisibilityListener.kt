package app.games.ui

import android.view.View
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.ui.StyledPlayerView
import gd.t0_2
import ro.orange.games.R

/**
 * Shows the player's progress bar while the flag is set and hides it otherwise.
 */
class PlayerControlsVisibilityListener(
    val playerView: StyledPlayerView,
) : com.google.android.exoplayer2.y_2.c_2 {

    /**
     * The as? cast gives null when exo_progress is absent or of another type, and then visibility
     * is left unchanged. GONE, rather than INVISIBLE, makes the hidden bar give up its layout
     * space.
     */
    override fun Q(enabled: Boolean) {
        (playerView.findViewById<View>(R.id.exo_progress) as? com.google.android.exoplayer2.ui.b_2)?.visibility =
            if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * The remaining callbacks have no effect here. Only Q changes the view.
     */
    override fun A(value: Int, flag: Boolean) {}

    override fun B(volume: Float) {}

    override fun D(value: Int) {}

    override fun J(value: Int, flag: Boolean) {}

    override fun L(value: Int, flag: Boolean) {}

    override fun N(width: Int, height: Int) {}

    override fun O(cues: wc.a_2?) {}

    override fun P(videoSize: ee.r?) {}

    override fun R(error: com.google.android.exoplayer2.j_2?) {}

    override fun S(parameters: g0_2?) {}

    override fun T(events: com.google.android.exoplayer2.y_2.a_2?) {}

    override fun U(timeline: f0_2?, reason: Int) {}

    override fun V(value: Int) {}

    override fun W(reason: Int, mediaItem: com.google.android.exoplayer2.r?) {}

    override fun Z(deviceInfo: com.google.android.exoplayer2.i_2?) {}

    override fun a0(
        reason: Int,
        oldPosition: com.google.android.exoplayer2.y_2.d_2?,
        newPosition: com.google.android.exoplayer2.y_2.d_2?
    ) {}

    override fun b0(metadata: com.google.android.exoplayer2.s_2?) {}

    override fun d() {}

    override fun e0(commands: com.google.android.exoplayer2.y_2.b_2?) {}

    override fun f0(trackGroups: t0_2?, selections: ae.m_2?) {}

    override fun h() {}

    override fun i(flag: Boolean) {}

    override fun i0(error: com.google.android.exoplayer2.j_2?) {}

    override fun l0(parameters: ae.o_2?) {}

    override fun o(flag: Boolean) {}

    override fun o0(metadata: com.google.android.exoplayer2.x_2?) {}

    override fun p(value: Int) {}

    override fun q0(cueGroup: gc.d_2?) {}

    override fun s(value: Int) {}

    override fun t(cues: List<*>?) {}

    override fun t0(metadata: com.google.android.exoplayer2.s_2?) {}

    override fun u(value: Int) {}

    override fun w(flag: Boolean) {}

    override fun x(flag: Boolean) {}
}
