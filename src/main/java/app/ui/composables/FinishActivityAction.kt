/*
 * Function object that finishes the wrapped Activity each time it is invoked.
 */
package app.ui.composables

import android.app.Activity

class FinishActivityAction(
    @JvmField val activity: Activity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
