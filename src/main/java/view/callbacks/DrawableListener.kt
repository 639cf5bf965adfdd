/*
 * Defines callbacks for a drawable being updated, started and stopped, each receiving the affected
 * drawable.
 */
package view.callbacks

import android.graphics.drawable.Drawable

internal interface DrawableListener {
  fun onDrawableUpdate(drawable: Drawable)

  fun onDrawableStart(drawable: Drawable)

  fun onDrawableStop(drawable: Drawable)
}
