/*
 * Marker types selecting between a background-image card and a vertical card.
 */
package app.banner

sealed class CardStyle {
    data object BackgroundImage : CardStyle()
    data object Vertical : CardStyle()
}
