/*
 * Message carrying an optional playback request value that is fixed at construction.
 */
package app.ui.action

import app.ui.theme.AppColors
import messages.PendingMessage

class OpenPlayerAction(val playbackRequest: AppColors?) : PendingMessage
