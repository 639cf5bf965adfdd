/*
 * Chooses among popup, bottom and full-screen banner layouts; only a popup has a position and
 * optional dp margins.
 */
package app.consent3

sealed class LayoutMode {
    data class Popup(
        val position: BannerAlignment,
        val horizontalMarginInDp: Float? = null,
        val verticalMarginInDp: Float? = null
    ) : LayoutMode()

    object Bottom : LayoutMode()
    object FullScreen : LayoutMode()

}
