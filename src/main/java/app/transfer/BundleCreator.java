/*
 * Rebuilds Media3 objects from Bundles, reads one long from a database cursor, matches ID3 frame
 * ids, and supplies an identity curve and an empty release. The only state is the int passed to
 * the constructor. In fromBundle, 1 restores a MediaItem and any other value restores a
 * CommandButton.
 */
package app.transfer;

import android.database.Cursor;
import android.os.Bundle;

import app.session2.x5_2;

/**
 * type only selects the branch in fromBundle; the other methods behave the same for every type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class BundleCreator implements Curve, androidx.media3.common.Bundleable.Creator, androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference, androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function {
    public final int type;

    public BundleCreator(final int n) {
        this.type = n;
    }

    @Override
    public final Object apply(final Object o) {
        // Each call moves the cursor forward by one row and returns the Long from column 0 of that
        // row. A cursor with no rows left yields null. For example, a cursor before a single row
        // holding 42 returns 42 on the first call and null on the second.
        final Cursor cursor = (Cursor)o;
        return (Object)(cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null);
    }

    @Override
    public final androidx.media3.common.Bundleable fromBundle(final Bundle bundle) {
        switch (this.type) {
            default: {
                // Every missing key falls back to a default: the session command becomes null, the
                // player command -1, the icon id 0, the display name "", the extras Bundle.EMPTY
                // and enabled false.
                final Bundle sessionCommandBundle = bundle.getBundle(androidx.media3.session.CommandButton.FIELD_SESSION_COMMAND);
                final x5_2 sessionCommand = (sessionCommandBundle == null) ? null : (x5_2)x5_2.J.fromBundle(sessionCommandBundle);
                final int playerCommand = bundle.getInt(androidx.media3.session.CommandButton.FIELD_PLAYER_COMMAND, -1);
                final int code = bundle.getInt(androidx.media3.session.CommandButton.FIELD_ICON_RES_ID, 0);
                final CharSequence text = bundle.getCharSequence(androidx.media3.session.CommandButton.FIELD_DISPLAY_NAME, "");
                final Bundle extras = bundle.getBundle(androidx.media3.session.CommandButton.FIELD_EXTRAS);
                final boolean flag = bundle.getBoolean(androidx.media3.session.CommandButton.FIELD_ENABLED, false);
                final Bundle empty = Bundle.EMPTY;
                // A player command of -1 means none was stored. When a player command is present,
                // a session command must be absent, or checkArgument throws
                // IllegalArgumentException, so a bundle that carries both fails to restore.
                if (playerCommand != -1) {
                    androidx.media3.common.util.Assertions.checkArgument(sessionCommand == null,
                            "sessionCommand is already set. Only one of sessionCommand and playerCommand should be set.");
                }
                // The extras are wrapped in a new Bundle, so the returned button holds its own
                // Bundle object rather than the one read from the input or the shared
                // Bundle.EMPTY.
                return (androidx.media3.common.Bundleable)new androidx.media3.session.CommandButton(sessionCommand, playerCommand, code, text, new Bundle((extras == null) ? empty : extras), flag);
            }
            case 1: {
                // A missing media id becomes the empty string, and each missing sub-bundle falls
                // back to the matching UNSET or EMPTY constant instead of null.
                final String id = bundle.getString(androidx.media3.common.MediaItem.FIELD_MEDIA_ID, "");
                final Bundle configBundle = bundle.getBundle(androidx.media3.common.MediaItem.FIELD_LIVE_CONFIGURATION);
                final androidx.media3.common.MediaItem.LiveConfiguration config = (configBundle == null) ? androidx.media3.common.MediaItem.LiveConfiguration.UNSET : (androidx.media3.common.MediaItem.LiveConfiguration)androidx.media3.common.MediaItem.LiveConfiguration.CREATOR.fromBundle(configBundle);
                final Bundle metadataBundle = bundle.getBundle(androidx.media3.common.MediaItem.FIELD_MEDIA_METADATA);
                final androidx.media3.common.MediaMetadata metadata = (metadataBundle == null) ? androidx.media3.common.MediaMetadata.EMPTY : (androidx.media3.common.MediaMetadata)androidx.media3.common.MediaMetadata.CREATOR.fromBundle(metadataBundle);
                final Bundle clippingBundle = bundle.getBundle(androidx.media3.common.MediaItem.FIELD_CLIPPING_PROPERTIES);
                // The clipping bundle is decoded through ClippingConfiguration.CREATOR and the
                // result is cast to ClippingProperties.
                final androidx.media3.common.MediaItem.ClippingProperties clipping = (clippingBundle == null) ? androidx.media3.common.MediaItem.ClippingProperties.UNSET : (androidx.media3.common.MediaItem.ClippingProperties)androidx.media3.common.MediaItem.ClippingConfiguration.CREATOR.fromBundle(clippingBundle);
                final Bundle requestBundle = bundle.getBundle(androidx.media3.common.MediaItem.FIELD_REQUEST_METADATA);
                final androidx.media3.common.MediaItem.RequestMetadata request = (requestBundle == null) ? androidx.media3.common.MediaItem.RequestMetadata.EMPTY : (androidx.media3.common.MediaItem.RequestMetadata)androidx.media3.common.MediaItem.RequestMetadata.CREATOR.fromBundle(requestBundle);
                // The third constructor argument is always null here, so nothing read from the
                // bundle reaches it.
                return (androidx.media3.common.Bundleable)new androidx.media3.common.MediaItem(id, clipping, null, config, metadata, request);
            }
        }
    }

    // Matches the frame ids "COMM" and "MLLT" (the last character may be missing when n == 2).
    @Override
    public final boolean evaluate(final int n, final int n2, final int n3, final int n4, final int n5) {
        // Example: compared values 77, 76, 76 followed by 0 fail unless n equals 2, in which case
        // they match whatever the last value is.
        return (n2 == 67 && n3 == 79 && n4 == 77 && (n5 == 77 || n == 2)) || (n2 == 77 && n3 == 76 && n4 == 76 && (n5 == 84 || n == 2));
    }

    @Override
    public final double transform(final double n) {
        // Identity curve: any input, including a negative value or NaN, is returned unchanged.
        return n;
    }

    // Nothing is held, so release does nothing and can be called any number of times.
    @Override
    public final void release() {
    }
}
