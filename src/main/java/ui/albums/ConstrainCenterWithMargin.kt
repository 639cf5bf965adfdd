package ui.albums

import gz.b0_2
import w2.a0_2

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainCenterWithMargin(
    private val margin: Float,
    private val anchor: w2.g_2
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val scope = o as w2.f_2
        uz.k_2.e(scope, "\$this\$constrain")

        // Only this link uses margin, measured from anchor.e; the other two are zero-margin links
        // to scope.c.
        a0.t_2.c(
            scope.e,
            anchor.e,
            margin,
            4
        )
        nj.q.d(
            scope.d,
            scope.c.b,
            0.0f,
            6
        )
        nj.q.d(
            scope.f,
            scope.c.d,
            0.0f,
            6
        )
        scope.b(a0_2(w2.x_2.C))
        return b0_2.a
    }
}
