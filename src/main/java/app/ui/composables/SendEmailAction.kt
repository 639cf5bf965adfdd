/*
 * Opens a chooser for writing mail to one address, showing a short toast if starting the activity
 * fails.
 */
package app.ui.composables

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

class SendEmailAction(
    private val context: Context,
    private val address: String
) : () -> Unit {

    override fun invoke() {
        val recipients = arrayOf(address)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // A bare mailto: scheme limits ACTION_SENDTO to mail apps, and the recipient travels
            // in EXTRA_EMAIL.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, recipients)
        }

        val runCatching = runCatching {
            // NEW_TASK lets startActivity run when the context is not an Activity.
            val chooser = Intent.createChooser(intent, "Send to").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }

        // Any throwable from the block, not only a missing handler, leads to the toast.
        runCatching.getOrElse {
            Toast.makeText(context, "May be Application not installed", Toast.LENGTH_SHORT).show()
        }
    }
}
