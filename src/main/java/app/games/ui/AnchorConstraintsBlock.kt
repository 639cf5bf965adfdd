package app.games.ui

/**
 * Constraint block: links the element to the parent and to the given references.
 */
class AnchorConstraintsBlock(val anchorA: w2.g_2, val anchorB: w2.g_2) : (w2.f_2) -> Unit {
    override fun invoke(scope: w2.f_2) {
        a0.t_2.c(scope.e, scope.c.c, 0f, 6)
        nj.q.d(scope.d, anchorA.d, 0f, 6)
        // This link carries a 4f margin, while the two above use 0f.
        nj.q.d(scope.f, anchorB.b, 4f, 4)
        scope.b(w2.a0_2(w2.x_2.C))
    }
}
