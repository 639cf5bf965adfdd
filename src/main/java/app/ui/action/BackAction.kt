/*
 * Message with no data, so only its type sets it apart from other messages.
 */
package app.ui.action

import messages.PendingMessage

class BackAction : PendingMessage
