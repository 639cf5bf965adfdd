package app.games.ui

/**
 * Constraint block: links the element to the given references and gives it a size of 14 on both axes.
 */
class SizeConstraintsBlock(val anchorA: w2.g_2, val anchorB: w2.g_2) : (w2.f_2) -> Unit {
    override fun invoke(scope: w2.f_2) {
        a0.t_2.c(scope.e, anchorA.e, 5f, 4)
        nj.q.d(scope.d, anchorB.d, 0f, 6)
        // The same size value goes to both axes, so the element stays square.
        val size = 14f
        scope.b(w2.a0_2(w2.y_2(size)))
        scope.a(w2.a0_2(w2.y_2(size)))
    }
}
