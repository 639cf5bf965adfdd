package app.consent3

/**
 * This enum represents the alignment of the initial banner window.
 * The banner can either be displayed at the bottom of the screen or centered.
 */
enum class BannerAlignment {
    //Aligns the banner at the bottom of the screen.
    BOTTOM,
    // Centers the banner on the screen.
    CENTER
}
