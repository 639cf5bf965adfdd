/*
 * Multi-role adapter whose type and target pick the behavior: invoke forwards metadata or a
 * payload state to a Player.Listener, getScore rates a codec against a Format, and onComplete
 * resolves a bind request's task. An instance works only in roles that match its target's class;
 * any other role fails with ClassCastException.
 */
package app.session2;

import java.util.regex.Pattern;

public final class ConsumerAdapter implements androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.mediacodec.MediaCodecUtil.ScoreProvider, androidx.core.view.accessibility.AccessibilityViewCommand, com.google.android.gms.tasks.OnCompleteListener {
    public final int type;
    public final Object target;

    public ConsumerAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        // Types 0 and 1 both call M with metadata, taken from the target itself or from a
        // PlayerEvent's data; every other type, negatives included, calls r0 with a payload's
        // state.
        switch (this.type) {
            case 0:
                androidx.media3.common.MediaMetadata data = (androidx.media3.common.MediaMetadata) this.target;
                ((androidx.media3.common.Player.Listener) obj).M(data);
                break;
            case 1:
                PlayerEvent playerEvent = (PlayerEvent) this.target;
                ((androidx.media3.common.Player.Listener) obj).M(playerEvent.data);
                break;
            default:
                MessageHub.Payload payload = (MessageHub.Payload) this.target;
                ((androidx.media3.common.Player.Listener) obj).r0(payload.state);
                break;
        }
    }

    @Override
    public final int getScore(Object obj) {
        // Used only with a Format target; any other target fails this cast.
        com.google.android.exoplayer2.Format item = (com.google.android.exoplayer2.Format) this.target;
        com.google.android.exoplayer2.mediacodec.MediaCodecInfo candidate = (com.google.android.exoplayer2.mediacodec.MediaCodecInfo) obj;
        Pattern pattern = com.google.android.exoplayer2.mediacodec.MediaCodecUtil.PROFILE_PATTERN;
        // 1 when supported, 0 when not, -1 when the query fails
        int compare = -1;
        try {
            // A failed decoder query keeps the -1 default, so such a codec scores below one that
            // reports no support.
            compare = candidate.isFormatSupported(item) ? 1 : 0;
        } catch (com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException unused) {
        }
        return compare;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        com.google.firebase.messaging.WithinAppServiceConnection.BindRequest holder = (com.google.firebase.messaging.WithinAppServiceConnection.BindRequest) this.target;
        int d = com.google.firebase.messaging.WithinAppServiceBinder.$r8$clinit;
        // The task's outcome is ignored, and trySetResult does nothing once the source is already
        // complete, so repeated completions are harmless.
        holder.taskCompletionSource.trySetResult(null);
    }
}
