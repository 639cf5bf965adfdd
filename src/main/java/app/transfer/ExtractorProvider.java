package app.transfer;

import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

import app.session2.a2_2;
import app.session2.e4_2;
import app.session2.k3_2;
import app.session2.q5_2;

import v4.h0_2;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ExtractorProvider implements Curve, o5.r, y4.m_2.a_2, e4_2.e_2, bc.b_2.a_2, ac.q.a_2 {
    public final int type;
    public final Object target;

    public ExtractorProvider(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void a(final Object o) {
        // Every type except 2 takes this branch.
        switch (this.type) {
            default: {
                final q5_2 target = ((a2_2.d_2)this.target).a;
                ((h0_2.c_2)o).J(target.R, target.S);
                return;
            }
            case 2: {
                ((h0_2.c_2)o).Y(((q5_2)this.target).K, 1);
                return;
            }
        }
    }

    @Override
    public final Object apply_2(final Object o) {
        final ac.q target = (ac.q)this.target;
        final Cursor cursor = (Cursor)o;
        while (cursor.moveToNext()) {
            // Same row walk as MultiTypeCallback.apply_2, except each row is reported with
            // MAX_RETRIES_REACHED.
            target.j(cursor.getInt(0), (wb.c_2.a_2)wb.c_2.a_2.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    public final o5.n_2[] b() {
        final v4.o_2 target = (v4.o_2)this.target;
        // Each call builds a new one-element array. factory.b decides whether the format goes to
        // h6.h_2 or to h5.n_2.b_2.
        final o5.n_2[] array = new o5.n_2[1];
        final j5.b_2 factory = j5.b_2.a;
        array[0] = factory.b(target) ? new h6.h_2(factory.a(target), target) : new h5.n_2.b_2(target);
        return array;
    }

    @Override
    public final o5.n_2[] d(final Uri uri, final Map map) {
        // The uri and map are ignored, so every source gets the same choice.
        return this.b();
    }

    @Override
    public final void f(final k3_2.d_2 controller) {
        ((e4_2)this.target).g.t.prepare();
    }

    @Override
    public final double transform(final double n) {
        final PowerCurveParams target = (PowerCurveParams)this.target;
        final double b = target.b;
        final double c = target.c;
        final double d = target.d;
        final double e = target.e;
        final double f = target.f;
        final double g = target.g;
        final double a = target.a;
        // Linear part d*n+g below e, offset power from e on. With a=2, b=1, c=0, f=1: 3 gives 10.
        // ResultCallback.transform maps it back.
        if (n >= e) {
            return Math.pow(b * n + c, a) + f;
        }
        return d * n + g;
    }

    @Override
    public final Object c() {
        return ((ac.d_2)this.target).d();
    }
}
