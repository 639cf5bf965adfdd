/*
 * Serves several unrelated factory and callback interfaces from one class, with the int passed at
 * construction choosing what fromBundle rebuilds. fromBundle turns a Bundle into ad information, a
 * group of text cues or a set of track groups. The other methods ignore the type: they build a
 * DeviceInfo, supply a one-extractor array, apply primary boundaries, rethrow a lock timeout, or
 * seek a service connection to the previous media item. Missing keys fall back to empty
 * collections or default numbers instead of failing.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;

import app.media.common.AdInfo;
import app.media.common.BundleConvertible;
import app.media.common.TrackGroupInfo;
import app.media.extractor.Extractor;
import app.media.extractor.ExtractorFactory;
import app.media.extractor.formats.AlternateFormatExtractor;
import app.media.source.TrackGroupSet;
import app.media.text.TextCue;
import app.media.text.TextCueGroup;
import app.media.util.BundleLists;
import app.media.util.ValueConsumer;
import app.session2.ServiceConnectionHolder;
import app.tcf.encoding.EncodingType;
import app.transport.store.EventStore;
import app.transport.store.LockTimeoutException;

public final class BundleDeserializer implements Adjustment, BundleConvertible.Creator, ExtractorFactory, ValueConsumer, EventStore.Function, com.google.android.exoplayer2.Bundleable.Creator {
    /**
     * Read only by fromBundle: 1 selects ad information, 2 a text cue group, and any other value a
     * track group set.
     */
    public final int type;

    public BundleDeserializer(int n) {
        this.type = n;
    }

    /**
     * Each call returns a fresh array holding a new AlternateFormatExtractor, so no two callers
     * share an extractor instance.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new AlternateFormatExtractor()};
    }

    /**
     * Always throws, with the given throwable as the cause; if the argument is not a Throwable,
     * the cast fails first.
     */
    @Override
    public final Object apply(Object object) {
        Throwable throwable = (Throwable) object;
        EncodingType encoding = EventStore.ENCODING;
        throw new LockTimeoutException("Timed out while trying to acquire the lock.", throwable);
    }

    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1: {
                ArrayList groupBundles = bundle.getParcelableArrayList(AdInfo.FIELD_GROUPS);
                AdInfo.AdGroup[] groups;
                // A missing group list yields an empty array rather than null.
                if (groupBundles == null) {
                    groups = new AdInfo.AdGroup[0];
                } else {
                    groups = new AdInfo.AdGroup[groupBundles.size()];
                    for (int i = 0; i < groupBundles.size(); ++i) {
                        groups[i] = (AdInfo.AdGroup) AdInfo.AdGroup.CREATOR.fromBundle((Bundle) groupBundles.get(i));
                    }
                }
                long resumePosition = bundle.getLong(AdInfo.FIELD_RESUME_POSITION, 0L);
                // Defaults when absent: resume position 0, duration Long.MIN_VALUE + 1, removed
                // count 0.
                long duration = bundle.getLong(AdInfo.FIELD_DURATION, -9223372036854775807L);
                int removedCount = bundle.getInt(AdInfo.FIELD_REMOVED_COUNT, 0);
                return new AdInfo(null, groups, resumePosition, duration, removedCount);
            }
            case 2: {
                ArrayList cueBundles = bundle.getParcelableArrayList(TextCueGroup.FIELD_CUES);
                // Missing cues become an empty immutable list.
                com.google.common.collect.ImmutableList cues = cueBundles == null ? com.google.common.collect.ImmutableList.of()
                        : BundleLists.fromBundleList(TextCue.CREATOR, cueBundles);
                // With no default given, an absent presentation time reads as 0.
                long presentationTime = bundle.getLong(TextCueGroup.FIELD_PRESENTATION_TIME);
                return new TextCueGroup(cues, presentationTime);
            }
            default: {
                ArrayList groupBundles = bundle.getParcelableArrayList(TrackGroupSet.FIELD_TRACK_GROUPS);
                // A missing list gives an empty set from the no-argument constructor.
                return groupBundles == null ? new TrackGroupSet()
                        : new TrackGroupSet((TrackGroupInfo[]) BundleLists.fromBundleList(TrackGroupInfo.CREATOR, groupBundles).toArray(new TrackGroupInfo[0]));
            }
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return this.createExtractors();
    }

    @Override
    public final AdjustmentResult adjust(AdjustmentLayout layout) {
        return AdjustmentHelper.adjustToBoundaries(layout, Adjustment.Boundaries.Primary.INSTANCE);
    }

    @Override
    public final com.google.android.exoplayer2.Bundleable c(Bundle bundle) {
        // Each of the three ints falls back to 0 when its key is absent.
        int n = bundle.getInt(com.google.android.exoplayer2.DeviceInfo.a(0), 0);
        int n2 = bundle.getInt(com.google.android.exoplayer2.DeviceInfo.a(1), 0);
        int n3 = bundle.getInt(com.google.android.exoplayer2.DeviceInfo.a(2), 0);
        return new com.google.android.exoplayer2.DeviceInfo(n, n2, n3);
    }

    /**
     * Any argument that is not a ServiceConnectionHolder makes the cast throw.
     */
    @Override
    public final void accept(Object object) {
        ((ServiceConnectionHolder) object).seekToPreviousMediaItem();
    }
}
