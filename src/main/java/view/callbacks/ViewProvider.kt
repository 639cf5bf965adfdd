/*
 * Combines the drawable callbacks with access to a possibly null view of type T.
 */
package view.callbacks

import android.view.View

internal interface ViewProvider<T : View?> : DrawableListener {
  val view: T?
}
