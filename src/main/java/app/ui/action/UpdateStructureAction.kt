/*
 * Message carrying a required UI structure that can be reassigned.
 */
package app.ui.action

import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

class UpdateStructureAction(var structure: UIStructure) : PendingMessage
