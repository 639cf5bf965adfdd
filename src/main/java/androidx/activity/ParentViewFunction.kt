/*
 * Returns a view's parent, or null when that parent isn't a View.
 */
package androidx.activity

import android.view.View

object b0_2 : (View) -> View? {
    override fun invoke(view: View) = view.parent as? View
}
