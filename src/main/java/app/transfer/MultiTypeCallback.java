package app.transfer;

import android.database.Cursor;
import android.os.RemoteException;
import android.view.View;

import app.session2.a2_2;
import app.session2.p1_2;

import v4.h0_2;
import v4.z0_2;

/**
 * One object serves several callback interfaces; type picks the branch in a(), while the other
 * methods ignore type and cast target to what each one expects.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MultiTypeCallback implements Curve, y4.m_2.a_2, p1_2.c_2, ac.q.a_2, de.n_2.a_2, py.c_2 {
    public final int type;
    public final Object target;

    public MultiTypeCallback(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void a(final Object o) {
        // Any type other than 1 or 3 lands in default, which casts target to ee.r.
        switch (this.type) {
            default: {
                ((com.google.android.exoplayer2.y_2.c_2)o).P((ee.r)this.target);
                return;
            }
            case 3: {
                ((h0_2.c_2)o).X(((a2_2.d_2)this.target).a.H);
                return;
            }
            case 1: {
                ((h0_2.c_2)o).y((z0_2)this.target);
                return;
            }
        }
    }

    @Override
    public final Object apply_2(final Object o) {
        final ac.q target = (ac.q)this.target;
        final Cursor cursor = (Cursor)o;
        // Column 0 is read as an int and column 1 as a string; the cursor is only advanced here,
        // not closed.
        while (cursor.moveToNext()) {
            target.j(cursor.getInt(0), wb.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final void b(final View view, final String s) {
        ((tz.l_2)this.target).a(s);
    }

    @Override
    public final void d(final s6.n_2 n, final int n2) throws RemoteException {
        n.X1(((p1_2)this.target).c, n2);
    }

    @Override
    public final double transform(final double n) {
        final ClampedCurve target = (ClampedCurve)this.target;
        // The input goes through a00.m_2.s with the target's min and max before the inner curve
        // sees it.
        return target.curve.transform(a00.m_2.s(n, target.min, target.max));
    }
}
