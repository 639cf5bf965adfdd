package app.games.ui

import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.g0_2
import gd.t0_2

/**
 * When a trailer finishes, stores its state under the current index and advances the index.
 */
class PlayerEventListener(
    val trailerStates: p0.i1_2<Map<Int, VideoTrailerState>>,
    val replayCount: p0.i1_2<Int>,
    val isMuted: p0.i1_2<Boolean>,
) : com.google.android.exoplayer2.y_2.c_2 {

    /**
     * Only state value 4 stores an entry and advances the counter. Every other value is ignored.
     */
    override fun D(playbackState: Int) {
        if (playbackState == 4) {
            // The entry is stored before the counter grows, so it lands under the old count. For
            // example, count 2 stores under key 2 and then becomes 3. Progress is reset to 0, and
            // the mute flag is copied from isMuted.
            trailerStates.getTrailerMap().putTrailerState(
                replayCount.getIntValue(),
                VideoTrailerState(progress = 0L, isMuted = isMuted.isMuted)
            )
            replayCount.value = replayCount.getIntValue() + 1
        }
    }

    /**
     * The remaining callbacks have no effect for this listener. Only D changes state.
     */
    override fun A(value: Int, flag: Boolean) {}
    override fun B(volume: Float) {}
    override fun J(value: Int, flag: Boolean) {}
    override fun L(value: Int, flag: Boolean) {}
    override fun N(width: Int, height: Int) {}
    override fun O(cues: wc.a_2?) {}
    override fun P(videoSize: ee.r?) {}
    override fun Q(flag: Boolean) {}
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
