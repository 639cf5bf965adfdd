package app.transfer;

import android.database.Cursor;
import android.os.Bundle;

import app.session2.x5_2;

/**
 * type only selects the branch in c_5; the other methods behave the same for every type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class BundleCreator implements Curve, v4.g_2.a_2, e5.m_2.b_2, z5.g_2.a_2, ac.q.a_2 {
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
                final Bundle sessionCommandBundle = bundle.getBundle(s6.c_2.H);
                final x5_2 sessionCommand = (sessionCommandBundle == null) ? null : (x5_2)x5_2.J.c_5(sessionCommandBundle);
                final int playerCommand = bundle.getInt(s6.c_2.I, -1);
                final int code = bundle.getInt(s6.c_2.J, 0);
                final CharSequence text = bundle.getCharSequence(s6.c_2.K, "");
                final Bundle extras = bundle.getBundle(s6.c_2.L);
                final boolean flag = bundle.getBoolean(s6.c_2.M, false);
                final Bundle empty = Bundle.EMPTY;
                // -1 means no player command, so a set player command requires sessionCommand to
                // be null.
                if (playerCommand != -1) {
                    i3.a_2.b("sessionCommand is already set. Only one of sessionCommand and playerCommand should be set.",
                            sessionCommand == null);
                }
                // The extras are wrapped in a new Bundle, and absent extras become an empty one,
                // so the result never holds null extras.
                return (v4.g_2)new s6.c_2(sessionCommand, playerCommand, code, text, new Bundle((extras == null) ? empty : extras), flag);
            }
            case 1: {
                // Each absent nested bundle falls back to a fixed default instead of failing, and
                // a missing id becomes "".
                final String id = bundle.getString(v4.t_2.I, "");
                final Bundle configBundle = bundle.getBundle(v4.t_2.J);
                final v4.t_2.e_2 config = (configBundle == null) ? v4.t_2.e_2.G : (v4.t_2.e_2)v4.t_2.e_2.M.c_5(configBundle);
                final Bundle metadataBundle = bundle.getBundle(v4.t_2.K);
                final v4.x_2 metadata = (metadataBundle == null) ? v4.x_2.j0 : (v4.x_2)v4.x_2.R0.c_5(metadataBundle);
                final Bundle clippingBundle = bundle.getBundle(v4.t_2.L);
                final v4.t_2.c_2 clipping = (clippingBundle == null) ? v4.t_2.c_2.N : (v4.t_2.c_2)v4.t_2.b_2.M.c_5(clippingBundle);
                final Bundle requestBundle = bundle.getBundle(v4.t_2.M);
                final v4.t_2.h_2 request = (requestBundle == null) ? v4.t_2.h_2.E : (v4.t_2.h_2)v4.t_2.h_2.I.c_5(requestBundle);
                return (v4.g_2)new v4.t_2(id, clipping, null, config, metadata, request);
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
