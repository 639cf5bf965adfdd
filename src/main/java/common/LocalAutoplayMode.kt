package common

import app.pages.UiDefaults

/**
 * The user's video autoplay setting (DeviceSettings.autoPlayVideos, an AutoPlayMode value), as the
 * main screen provides it; the same local the game details and trailers read.
 */
val LocalAutoplayMode get() = UiDefaults.voidProvider
