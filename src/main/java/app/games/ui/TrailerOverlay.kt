package app.games.ui

/**
 * @see AppTextLabel
 */
class TrailerOverlay(
    val changedFlags: Int,
    val defaultFlags: Int,
    val modifier: androidx.compose.ui.e_2,
    val text: String,
) : (p0.j_2, Int) -> Unit {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // Bit 1 is always set on changedFlags before uf.q1_2.e receives it.
        AppTextLabel(uf.q1_2.e(changedFlags.or(1)), defaultFlags, composer, modifier, text)
    }
}
