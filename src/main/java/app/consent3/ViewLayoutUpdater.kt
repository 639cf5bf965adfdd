package app.consent3

import android.view.View
import android.widget.FrameLayout

/**
 * Caps the view's height and applies the gravity when the view is taller than the limit.
 */
class ViewLayoutUpdater(
    private val view: View,
    private val height: Int,
    private val gravity: Int
) : Runnable {
    /**
     * Only shrinks: views at or under the limit keep their params. Requires FrameLayout params, or
     * the cast throws.
     */
    override fun run() {
        if (view.height > height) {
            view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
                this.height = this@ViewLayoutUpdater.height
                this.gravity = this@ViewLayoutUpdater.gravity
            }
        }
    }
}
