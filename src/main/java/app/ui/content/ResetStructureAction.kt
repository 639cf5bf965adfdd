package app.ui.content

import messages.PendingMessage

/**
 * Asks the main screen to reset the generic structure it shows. It carries no fields; handlers
 * identify it by class.
 */
class ResetStructureAction : PendingMessage
