/*
 * Restarts SDK initialization with the stored context and options; the launcher's pendingInit runs
 * such a task in place of publishing a result.
 */
package app.consent3

import android.content.Context

import com.usercentrics.sdk.UsercentricsOptions

class SdkInitTask(
    private val options: UsercentricsOptions,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        UsercentricsLauncher.initialize(
            context = context, options = options
        )
    }
}
