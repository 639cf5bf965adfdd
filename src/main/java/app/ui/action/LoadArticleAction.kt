/*
 * Message that stores a structure load action, widened to the abstract callback type.
 */
package app.ui.action

import app.structure2.StructureLoadAction
import messages.PendingMessage

class LoadArticleAction(callback: StructureLoadAction) : PendingMessage {
    val callback: ActionCallback = callback
}
