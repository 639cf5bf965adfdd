/*
 * Message with no data, so its type is its only content.
 */
package app.ui.action

import messages.PendingMessage

class OpenSearchAction : PendingMessage
