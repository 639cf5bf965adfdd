/*
 * Groups several unrelated callbacks. A listener event drives a Target through started, updated
 * and finished calls in that order. A creator rebuilds AudioSettings from a Bundle. An extractor
 * reports the app's target SDK as text. A static helper runs a mutation at default priority.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.coroutines.Continuation;
import app.functions.Function2;
import app.info.LibraryVersion;
import app.media.AudioSettings;
import app.media.Bundleable;
import app.mutation.MutationGuard;
import app.priority.MutationPriority;
import app.util.ListenerSet;

public final class ContextHelper implements ListenerSet.Event, Bundleable.Creator, LibraryVersion.Extractor {

    @Override
    public final void invoke(Object obj) {
        Target b = (Target) obj;
        b.onStateStarted();
        b.onStateUpdated();
        b.onStateFinished();
    }
    public ContextHelper() {

    }

    /**
     * Passes the function and continuation to the guard with MutationPriority.Default and returns
     * whatever mutate returns.
     */
    public static Object runOnDefault(MutationGuard zSequence, Function2 onSetRatingTask, Continuation continuation) {
        return zSequence.mutate(MutationPriority.Default, onSetRatingTask, continuation);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each key is read only when present. Missing content type, flags and max volume fall back
        // to 0; missing usage and volume control fall back to 1.
        String describeContents = AudioSettings.KEY_CONTENT_TYPE;
        int contentType = bundle.containsKey(describeContents) ? bundle.getInt(describeContents) : 0;
        String flags = AudioSettings.KEY_FLAGS;
        int flags2 = bundle.containsKey(flags) ? bundle.getInt(flags) : 0;
        String volumeProviderId = AudioSettings.KEY_USAGE;
        int usage = bundle.containsKey(volumeProviderId) ? bundle.getInt(volumeProviderId) : 1;
        String token = AudioSettings.KEY_VOLUME_CONTROL;
        int volumeControl = bundle.containsKey(token) ? bundle.getInt(token) : 1;
        String audioStreamType = AudioSettings.KEY_MAX_VOLUME;
        int maxVolume = bundle.containsKey(audioStreamType) ? bundle.getInt(audioStreamType) : 0;
        return new AudioSettings(contentType, flags2, usage, volumeControl, maxVolume);
    }

    /**
     * Converts targetSdkVersion with String.valueOf, so 33 becomes "33"; when getApplicationInfo
     * returns null the result is an empty string instead.
     */
    @Override
    public String extract(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if(info != null) {
            int integer = info.targetSdkVersion;
            String s = String.valueOf(integer);
            return s;
        } else {
            return "";
        }
    }

    /**
     * All four arguments are ignored, so the instance behaves like one from the no-argument
     * constructor.
     */
    public ContextHelper(Target.Factory factory, String s, long l, long l1) {
    }
}
