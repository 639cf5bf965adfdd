package gv

/**
 * The consent banner's look, built from the settings' customization: its colours and fonts.
 */
class UiTheme(
    val colors: UiColors,
    val fonts: UiFonts,
)
