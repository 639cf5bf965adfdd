/*
 * Message carrying a nullable, reassignable click tracker for a button option.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker
import messages.PendingMessage

class ButtonClickAction(var tracker: ButtonOptionClickTracker?) : PendingMessage
