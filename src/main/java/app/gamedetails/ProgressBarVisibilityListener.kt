package app.gamedetails

import ae.m_2
import ae.o_2
import android.view.View
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.r
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.b_2
import com.google.android.exoplayer2.x_2
import com.google.android.exoplayer2.y_2
import gd.t0_2
import ro.orange.games.R

/**
 * Player listener that shows or hides the player's progress bar.
 */
class ProgressBarVisibilityListener(private val videoPlayer: StyledPlayerView): y_2.c_2 {
    override fun L(p0: Int, p1: Boolean) {
    }

    /**
     * A true argument shows the progress bar, and false removes it from layout. Any view that
     * isn't a b_2 is left untouched.
     */
    override fun Q(p0: Boolean) {
        val progressBar = videoPlayer.findViewById<View>(R.id.exo_progress)
        (progressBar as? b_2)?.visibility = if(p0) View.VISIBLE else View.GONE
    }

    override fun u(p0: Int) {
    }

    /**
     * Every other callback is an empty no-op.
     */
    override fun a0(p0: Int, p1: y_2.d_2, p2: y_2.d_2) {}
    override fun A(p0: Int, p1: Boolean) {}
    override fun o(p0: Boolean) {}
    override fun i(p0: Boolean) {}
    override fun P(p0: ee.r) {}
    override fun N(p0: Int, p1: Int) {}
    override fun p(p0: Int) {}
    override fun T(p0: y_2.a_2) {}
    override fun J(p0: Int, p1: Boolean) {}
    override fun x(p0: Boolean) {}
    override fun W(p0: Int, p1: r) {}
    override fun Z(p0: i_2) {}
    override fun R(p0: j_2) {}
    override fun e0(p0: y_2.b_2) {}
    override fun V(p0: Int) {}
    override fun h() {}
    override fun b0(p0: s_2) {}
    override fun q0(p0: gc.d_2) {}
    override fun i0(p0: j_2) {}
    override fun d() {}
    override fun f0(p0: t0_2, p1: m_2) {}
    override fun s(p0: Int) {}
    override fun t(p0: List<*>?) {}
    override fun o0(p0: x_2) {}
    override fun l0(p0: o_2) {}
    override fun B(p0: Float) {}
    override fun t0(p0: s_2) {}
    override fun U(p0: f0_2, p1: Int) {}
    override fun D(p0: Int) {}
    override fun w(p0: Boolean) {}
    override fun O(p0: wc.a_2) {}
    override fun S(p0: g0_2) {}
}
