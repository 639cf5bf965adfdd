package app.ui.action

import messages.PendingMessage

/**
 * Asks to hide the bottom sheet shown over the screen (back pressed while it is visible): the
 * dismissal every sheet sends (SetActiveAction), as the home screen's back sends it.
 */
val HideBottomSheetAction: PendingMessage get() = SetActiveAction(true)
