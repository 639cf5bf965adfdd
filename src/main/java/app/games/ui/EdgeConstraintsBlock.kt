package app.games.ui

/** Constraint block: links the element to the parent's edges and gives it a size of 24 on both axes. */
class EdgeConstraintsBlock(val padding: Float) : (w2.f_2) -> Unit {
    override fun invoke(scope: w2.f_2) {
        // The first link uses a fixed 8f margin, and the second uses the caller's padding.
        a0.t_2.c(scope.e, scope.c.c, 8f, 4)
        nj.q.d(scope.f, scope.c.d, padding, 4)
        val size = 24f
        scope.a(w2.a0_2(w2.y_2(size)))
        scope.b(w2.a0_2(w2.y_2(size)))
    }
}
