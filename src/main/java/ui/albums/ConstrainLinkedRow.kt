package ui.albums

import gz.b0_2
import w2.a0_2

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainLinkedRow(
    private val startAnchor: w2.g_2,
    private val margin: Float,
    private val endAnchor: w2.g_2
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val scope = o as w2.f_2
        uz.k_2.e(scope, "\$this\$constrain")

        a0.t_2.c(
            scope.e,
            startAnchor.e,
            margin,
            4
        )
        nj.q.d(
            scope.d,
            scope.c.b,
            0.0f,
            6
        )
        // Fixed 4f margin to endAnchor.b, independent of the margin passed in for the start link.
        nj.q.d(
            scope.f,
            endAnchor.b,
            4f,
            4
        )
        scope.b(a0_2(w2.x_2.C))
        return b0_2.a
    }
}
