/*
 * Groups stateless helpers behind many single-method interfaces: a listener event, component and
 * extractor factories, a bundle creator for request metadata, a player task that appends items,
 * and a release consumer. It also has a cursor check that tells whether a query returned rows, and
 * a codec scorer. Two static helpers add items to a lazy list scope.
 */
package app.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.datatransport.TransportRegistrar;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.session2.PlayerWrapper;
import app.session2.Session;
import app.session2.SessionStubImpl;
import functions.KeyFunction;

public final class MediaHelper implements common.ListenerList.Event, components.ComponentFactory, v4.Bundleable.Creator, extractor.ExtractorsFactory, SessionStubImpl.PlayerListTask, scheduling.Scheduler.Callback, eventstore.EventStore.Function, codec.CodecUtil.ScoreProvider, support.Consumer {
    public MediaHelper() {
    }

    /**
     * The arguments are discarded; the instance holds no state.
     */
    public MediaHelper(int index, ApplyLocaleCoroutine.EventContext eventContext, boolean flag) {
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onFlagUpdated();
    }

    public final void accept(Object item) {
        media.Loader.ReleaseTask releaseTask = (media.Loader.ReleaseTask) item;
        // Each item must be a Loader.ReleaseTask; its callback's release is called directly on the
        // calling thread.
        releaseTask.callback.release();
    }

    public final Object apply(Object value) {
        boolean hasRows;
        Cursor cursor = (Cursor) value;
        transport.Encoding encoding = eventstore.EventStore.DEFAULT_ENCODING;
        // Any row count above zero gives TRUE and an empty cursor gives FALSE; the cursor is
        // neither moved nor closed here.
        if (cursor.getCount() > 0) {
            hasRows = true;
        } else {
            hasRows = false;
        }
        return Boolean.valueOf(hasRows);
    }

    public final int getScore(Object value) {
        boolean isSoftwareCodec;
        codec.CodecInfo codecInfo = (codec.CodecInfo) value;
        Pattern pattern = codec.CodecUtil.PROFILE_PATTERN;
        String name = codecInfo.name;
        // Example: "OMX.google.aac.decoder" or "c2.android.mp3.decoder" scores 1, ahead of every
        // other name.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            isSoftwareCodec = true;
        } else {
            isSoftwareCodec = false;
        }
        if (isSoftwareCodec) {
            return 1;
        }
        // Any other name scores 0, except "OMX.MTK.AUDIO.DECODER.RAW" below SDK 26, which scores
        // -1 and so ranks last.
        if (support.Platform.SDK_INT >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return 0;
        }
        return -1;
    }

    public final v4.Bundleable fromBundle(Bundle bundle) {
        androidx.media3.common.MediaItem.RequestMetadata.Builder builder = new androidx.media3.common.MediaItem.RequestMetadata.Builder();
        // Keys missing from the bundle leave these builder fields null, because the Bundle getters
        // return null for absent keys.
        builder.mediaUri = (Uri) bundle.getParcelable(androidx.media3.common.MediaItem.RequestMetadata.KEY_MEDIA_URI);
        builder.searchQuery = bundle.getString(androidx.media3.common.MediaItem.RequestMetadata.KEY_SEARCH_QUERY);
        builder.extras = bundle.getBundle(androidx.media3.common.MediaItem.RequestMetadata.KEY_EXTRAS);
        return builder.build();
    }

    public final extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    public final void perform(PlayerWrapper player, Session.ControllerInfo controllerInfo, List list) {
        int initialSequence = SessionStubImpl.INITIAL_SEQUENCE;
        // The list is added to the player's items; controllerInfo is not consulted.
        player.addMediaItems(list);
    }

    public final Object create(components.ComponentContainer container) {
        return TransportRegistrar.b(container);
    }

    public extractor.Extractor[] createExtractors() {
        // A new StreamExtractor per call; the URI overload above returns this same
        // single-extractor array.
        return new extractor.Extractor[]{new streams.StreamExtractor()};
    }

    public static void dispatchWithMode(lazylist.ListScope scope, int count, composables.ComposableContent content) {
        // Adds count items that share one content lambda, passing null for the two optional
        // arguments and the DEFAULT content type.
        scope.items(count, null, null, lazylist.ContentType.DEFAULT, content);
    }

    public static void dispatchDefault(lazylist.ListScope scope, KeyFunction keyFunction, composables.ComposableContent content, int flags) {
        KeyFunction key;
        // Bit value 2 in flags drops the given key: flags 2 or 3 pass a null key, while flags 0 or
        // 1 keep keyFunction.
        if ((flags & 2) != 0) {
            key = null;
        } else {
            key = keyFunction;
        }
        scope.item(null, key, null, content);
    }
}
