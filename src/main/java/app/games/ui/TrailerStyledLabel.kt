package app.games.ui

/**
 * @see GameInfoText
 */
class TrailerStyledLabel(
    val changedFlags: Int,
    val modifier: androidx.compose.ui.e_2,
    val style: d2.c0_2,
    val text: String,
) : (p0.j_2, Int) -> Unit {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // changedFlags has bit 1 forced on, while style and text pass through unchanged.
        GameInfoText(uf.q1_2.e(changedFlags.or(1)), composer, modifier, style, text)
    }
}
