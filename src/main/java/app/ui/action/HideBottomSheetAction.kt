package app.ui.action

import messages.PendingMessage

/** Asks to hide the bottom sheet shown over the screen (back pressed while it is visible). */
object HideBottomSheetAction : PendingMessage
