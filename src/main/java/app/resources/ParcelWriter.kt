package app.resources

import androidx.compose.runtime.Composable

/** Reads the app's integer resources (corner radii, font weights) in a composition. */
object ParcelWriter {
    @Composable
    fun integerResource(id: Int): Int = androidx.compose.ui.res.integerResource(id)
}
