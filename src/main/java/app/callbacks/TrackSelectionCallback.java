/*
 * Holds two objects whose types depend on the caller. As a track-info factory, first is the
 * selector parameters and second a language string, used to build audio track info for every track
 * in a group. As a task continuation, first is a remote-config handler and second a map, passed
 * together with the finished task.
 */
package app.callbacks;

import java.util.Map;

public final class TrackSelectionCallback implements common.ListenerList.Event, trackselection.TrackSelector.TrackInfo.Factory, tasks.TaskContinuation {
    public final Object first;
    public final Object second;

    public TrackSelectionCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onTracksSelected();
    }

    public final com.google.common.collect.ImmutableList create(int rendererIndex, media.TrackGroup trackGroup, int[] formatSupport) {
        trackselection.TrackSelector.Parameters parameters = (trackselection.TrackSelector.Parameters) this.first;
        String language = (String) this.second;
        com.google.common.collect.Ordering<Integer> ordering = trackselection.TrackSelector.FORMAT_ORDERING;
        com.google.common.collect.UnmodifiableListIterator sentinel = com.google.common.collect.ImmutableList.C;
        com.google.common.collect.ImmutableList.Builder builder = new com.google.common.collect.ImmutableList.Builder<>();
        // formatSupport must have at least trackGroup.length entries, or the loop throws
        // ArrayIndexOutOfBoundsException; one entry is read per track.
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            builder.c(new trackselection.TrackSelector.AudioTrackInfo(rendererIndex, trackGroup, trackIndex, parameters, formatSupport[trackIndex], language));
        }
        return builder.g();
    }

    public final Object then(tasks.Task task) {
        com.google.firebase.remoteconfig.internal.b_2 handler = (com.google.firebase.remoteconfig.internal.b_2) this.first;
        Map map = (Map) this.second;
        int[] intervals = com.google.firebase.remoteconfig.internal.b_2.j;
        // The continuation passes 0L, the finished task and the stored map to the handler's b
        // method.
        return handler.b(0L, task, map);
    }
}
