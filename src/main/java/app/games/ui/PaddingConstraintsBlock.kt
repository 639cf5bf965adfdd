package app.games.ui

class PaddingConstraintsBlock(
    val padding: Int
) : (w2.f_2) -> Unit {
    /**
     * padding becomes the value on both axes. For example, 12 gives 12f each.
     */
    override fun invoke(scope: w2.f_2) {
        a0.t_2.c(scope.e, scope.c.c, 0f, 6)
        nj.q.d(scope.d, scope.c.b, 0f, 6)
        scope.a(w2.a0_2(w2.y_2(padding.toFloat())))
        scope.b(w2.a0_2(w2.y_2(padding.toFloat())))
    }

}
