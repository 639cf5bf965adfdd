package audiobook.ui

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda

class ConstraintSetLambda : Lambda<Unit>(1), (ConstrainScope) -> Unit {
    override fun invoke(p1: ConstrainScope) {
        a0.t_2.c(p1.e, p1.c.c, 0.0f, 6)
        a0.t_2.c(p1.g, p1.c.e, 0.0f, 6)
        nj.q.d(p1.f, p1.c.d, 4, 4)
        val size = 24f
        // Both calls get a value built from the same 24f, so change them together.
        p1.b(w2.a0_2(w2.y_2(size)))
        p1.a(w2.a0_2(w2.y_2(size)))
    }
}
