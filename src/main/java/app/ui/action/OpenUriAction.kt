/*
 * Message carrying an optional Android Uri that is fixed at construction.
 */
package app.ui.action

import android.net.Uri
import messages.PendingMessage

class OpenUriAction(val uri: Uri?) : PendingMessage
