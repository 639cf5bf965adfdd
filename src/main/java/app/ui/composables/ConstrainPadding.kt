package app.ui.composables

import app.util.t_2
import nj.q
import w2.f_2
import w2.g_2

internal class ConstrainPadding(
    private val margin: Float,
    private val constraints: g_2,
) : Function1<f_2, Unit> {
    override fun invoke(scope: f_2) {
        // This links to constraints.e, the caller's reference, not scope's own c. The other two
        // links use scope.c.
        t_2.c(
            scope.e,
            constraints.e,
            0f,
            6,
        )
        q.d(
            scope.d,
            scope.c.b,
            0f,
            6,
        )
        q.d(
            scope.f,
            scope.c.d,
            0f,
            6,
        )
        // The margin is applied last, after all three links.
        scope.a(
            w2.a0_2(
                w2.y_2(
                    margin,
                ),
            ),
        )
    }
}
