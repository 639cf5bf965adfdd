/*
 * Implements ActionHandler with an onAction that does nothing and returns Unit.
 */
package app.pages

import ui.render.ActionHandler

class NoOpActionHandler : ActionHandler {
    override fun onAction() = Unit
}
