package app.games.ui

/**
 * @see TrailerPlaceholderLabel
 */
class TrailerPlaceholder(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: androidx.compose.ui.e_2,
    val text: String,
) : (p0.j_2, Int) -> Unit {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // Bit 1 is forced on in changedFlags, and defaultFlags passes through unchanged.
        TrailerPlaceholderLabel(uf.q1_2.e(changedFlags.or(1)), defaultFlags, composer, modifier,text)
    }
}
