package ui.render

/**
 * Handles an action a rendered structure asks for.
 */
interface ActionHandler {
    fun onAction()
}
