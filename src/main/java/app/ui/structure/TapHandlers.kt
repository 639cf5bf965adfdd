package app.ui.structure

import app.ui.content.ContentProvider
import ui.render.ActionHandler

/** Lets [this] act on a tap: a content provider that is also an action handler runs its action. */
internal fun ContentProvider.handle() {
    (this as? ActionHandler)?.onAction()
}

/** Runs this handler's action for a tap. */
internal fun ActionHandler.handle() = onAction()
