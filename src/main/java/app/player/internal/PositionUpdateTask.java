/*
 * For kind 0, merges a playback info update from the internal player into the player. It subtracts
 * acknowledged operations and records any discontinuity and play-when-ready reason. Only when
 * nothing is pending does it refresh per-source timelines, decide whether and where to report a
 * discontinuity, and call updatePlaybackInfo. Any other kind dispatches a pending relay event.
 */
package app.player.internal;

import java.util.Arrays;
import java.util.List;

public final class PositionUpdateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public PositionUpdateTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExoPlayerImpl player = (ExoPlayerImpl) target;
                ExoPlayerImplInternal.PlaybackInfoUpdate update = (ExoPlayerImplInternal.PlaybackInfoUpdate) argument;
                // Each update acknowledges some operations. For example, 3 pending minus 2
                // acknowledged leaves 1, so the state is held back until a later update brings the
                // count to 0.
                int pendingAcks = player.pendingOperationAcks - update.operationAcks;
                player.pendingOperationAcks = pendingAcks;
                boolean hasDiscontinuity = update.positionDiscontinuity;
                boolean reportDiscontinuity = true;
                // The discontinuity is stored on the player, so one that arrives while acks are
                // still pending is reported once the count reaches 0.
                if (hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                // The update is applied only once every pending operation is acknowledged.
                if (pendingAcks == 0) {
                    common.Timeline newTimeline = update.playbackInfo.timeline;
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // There must be exactly one child timeline per source snapshot, matched by
                        // index, or the state check fails.
                        checks.JsonHelper.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((ExoPlayerImpl.MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = (common.Timeline) timelines.get(i);
                        }
                    }
                    // This value stays whenever no position is reported, both when no
                    // discontinuity is pending and when one is suppressed below.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // A discontinuity that starts in the same period, exactly at the current
                        // position, changes nothing visible, so it is not reported.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            reportDiscontinuity = false;
                        }
                        if (reportDiscontinuity) {
                            // For an empty timeline or an ad period, the start position is used as
                            // it is. Otherwise the period's offset in its window is added, so a
                            // start of 2000000 us with an offset of 500000 us gives 2500000 us.
                            if (newTimeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                discontinuityPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                            } else {
                                PlaybackInfo playbackInfo = update.playbackInfo;
                                common.MediaPeriodId periodId = playbackInfo.periodId;
                                long startPositionUs = playbackInfo.discontinuityStartPositionUs;
                                newTimeline.getPeriodByUid(periodId.periodUid, player.period);
                                discontinuityPositionUs = startPositionUs + player.period.positionInWindowUs;
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L;
                        reportDiscontinuity = false;
                    }
                    // The pending flag is cleared before the update call, so a later update does
                    // not report the same discontinuity again.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyChangeReason, false, reportDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
                    return;
                }
                return;
            default:
                relay.EventRelay.PendingEvent pendingEvent = (relay.EventRelay.PendingEvent) target;
                ((relay.EventRelay) argument).dispatch(pendingEvent.type, pendingEvent.payload);
                return;
        }
    }
}
