/*
 * Logo options: disabled, an image with optional alignment and height, or extended settings whose
 * image may be absent.
 */
package app.consent3

sealed class LogoConfig {
    object Disabled : LogoConfig()
    data class LogoSettings(val image: ImageSource, val alignment: Alignment?, val heightInDp: Float? = null) : LogoConfig()
    data class ExtendedLogoSettings(val image: ImageSource? = null) : LogoConfig()
}
