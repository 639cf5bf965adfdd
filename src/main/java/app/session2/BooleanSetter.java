package app.session2;

/**
 * Passes the stored flag to o on each listener it is applied to.
 */
public final class BooleanSetter implements y4.m_2.a_2 {
    public final boolean value;

    public BooleanSetter(boolean z) {
        this.value = z;
    }

    @Override
    public final void a(Object obj) {
        ((v4.h0_2.c_2) obj).o(this.value);
    }
}
