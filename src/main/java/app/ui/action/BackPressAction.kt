/*
 * Message with no data, told apart from the back action only by its type.
 */
package app.ui.action

import messages.PendingMessage

class BackPressAction : PendingMessage
