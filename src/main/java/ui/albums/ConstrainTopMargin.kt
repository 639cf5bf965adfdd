package ui.albums

import gz.b0_2
import w2.a0_2

@Suppress("ParameterWrapping", "MaxLineLength")
class ConstrainTopMargin(
    private val topMargin: Float
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val scope = o as w2.f_2
        uz.k_2.e(scope, "\$this\$constrain")

        // topMargin applies first; the three links below all use zero margin against anchors of
        // scope.c.
        scope.a(a0_2(w2.y_2(topMargin)))
        a0.t_2.c(
            scope.e,
            scope.c.c,
            0.0f,
            6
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
        return b0_2.a
    }
}
