package ui.albums

import gz.b0_2

@Suppress("ParameterWrapping", "MaxLineLength")
class FavoriteClickAction(
    private val onClick: tz.a_2<b0_2>
) : uz.m_2(0),
    tz.a_2<Any?> {

    /**
     * Forwards the click; FavoriteButtonContent caches this wrapper across recompositions.
     */
    override fun w(): Any {
        onClick.w()
        return b0_2.a
    }
}
