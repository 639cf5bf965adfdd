package app.transfer;

import android.database.Cursor;
import android.os.Bundle;

import app.session2.x5_2;

/**
 * type only selects the branch in c_5; the other methods behave the same for every type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class BundleCreator implements Curve, v4.g_2.a_2, e5.m_2.b_2, z5.g_2.a_2, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function {
    public final int type;

    public BundleCreator(final int n) {
        this.type = n;
    }

    @Override
    public final Object apply_2(final Object o) {
        final Cursor cursor = (Cursor)o;
        // Only the first row is read; a cursor with no rows yields null rather than an exception.
        return (Object)(cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null);
    }

    @Override
    public final v4.g_2 c_5(final Bundle bundle) {
        switch (this.type) {
            default: {
                // Every type except 1 comes here. Missing keys fall back to playerCommand -1, code
                // 0, text "" and flag false.
                final Bundle sessionCommandBundle = bundle.getBundle(androidx.media3.session.CommandButton.H);
                final x5_2 sessionCommand = (sessionCommandBundle == null) ? null : (x5_2)x5_2.J.c_5(sessionCommandBundle);
                final int playerCommand = bundle.getInt(androidx.media3.session.CommandButton.I, -1);
                final int code = bundle.getInt(androidx.media3.session.CommandButton.J, 0);
                final CharSequence text = bundle.getCharSequence(androidx.media3.session.CommandButton.K, "");
                final Bundle extras = bundle.getBundle(androidx.media3.session.CommandButton.L);
                final boolean flag = bundle.getBoolean(androidx.media3.session.CommandButton.M, false);
                final Bundle empty = Bundle.EMPTY;
                // -1 means no player command, so a set player command requires sessionCommand to
                // be null.
                if (playerCommand != -1) {
                    androidx.media3.common.util.Assertions.checkArgument("sessionCommand is already set. Only one of sessionCommand and playerCommand should be set.",
                            sessionCommand == null);
                }
                // The extras are wrapped in a new Bundle, and absent extras become an empty one,
                // so the result never holds null extras.
                return (v4.g_2)new androidx.media3.session.CommandButton(sessionCommand, playerCommand, code, text, new Bundle((extras == null) ? empty : extras), flag);
            }
            case 1: {
                // Each absent nested bundle falls back to a fixed default instead of failing, and
                // a missing id becomes "".
                final String id = bundle.getString(androidx.media3.common.MediaItem.I, "");
                final Bundle configBundle = bundle.getBundle(androidx.media3.common.MediaItem.J);
                final androidx.media3.common.MediaItem.LiveConfiguration config = (configBundle == null) ? androidx.media3.common.MediaItem.LiveConfiguration.G : (androidx.media3.common.MediaItem.LiveConfiguration)androidx.media3.common.MediaItem.LiveConfiguration.M.c_5(configBundle);
                final Bundle metadataBundle = bundle.getBundle(androidx.media3.common.MediaItem.K);
                final androidx.media3.common.MediaMetadata metadata = (metadataBundle == null) ? androidx.media3.common.MediaMetadata.j0 : (androidx.media3.common.MediaMetadata)androidx.media3.common.MediaMetadata.R0.c_5(metadataBundle);
                final Bundle clippingBundle = bundle.getBundle(androidx.media3.common.MediaItem.L);
                final androidx.media3.common.MediaItem.ClippingProperties clipping = (clippingBundle == null) ? androidx.media3.common.MediaItem.ClippingProperties.N : (androidx.media3.common.MediaItem.ClippingProperties)androidx.media3.common.MediaItem.ClippingConfiguration.M.c_5(clippingBundle);
                final Bundle requestBundle = bundle.getBundle(androidx.media3.common.MediaItem.M);
                final androidx.media3.common.MediaItem.RequestMetadata request = (requestBundle == null) ? androidx.media3.common.MediaItem.RequestMetadata.E : (androidx.media3.common.MediaItem.RequestMetadata)androidx.media3.common.MediaItem.RequestMetadata.I.c_5(requestBundle);
                return (v4.g_2)new androidx.media3.common.MediaItem(id, clipping, null, config, metadata, request);
            }
        }
    }

    // Matches the frame ids "COMM" and "MLLT" (the last character may be missing when n == 2).
    @Override
    public final boolean e(final int n, final int n2, final int n3, final int n4, final int n5) {
        return (n2 == 67 && n3 == 79 && n4 == 77 && (n5 == 77 || n == 2)) || (n2 == 77 && n3 == 76 && n4 == 76 && (n5 == 84 || n == 2));
    }

    @Override
    public final double transform(final double n) {
        // Identity curve: the input is returned unchanged, and release() holds nothing to free.
        return n;
    }

    @Override
    public final void release() {
    }
}
