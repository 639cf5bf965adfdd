/*
 * Reports whether the banner should use the wide layout: true in landscape, or when the screen
 * size class is large or bigger.
 */
package app.consent3

import android.content.res.Configuration

internal class IsTabletOrLandscape(private val owner: BannerController) : () -> Boolean {
    override fun invoke(): Boolean {
        val cfg = owner.context.resources.configuration
        // Example: a tablet held in portrait with SCREENLAYOUT_SIZE_LARGE returns true through the
        // second test, even though its orientation is portrait.
        return cfg.orientation == Configuration.ORIENTATION_LANDSCAPE || (cfg.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
