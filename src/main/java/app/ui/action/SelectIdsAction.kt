/*
 * Message carrying an optional type, an optional name and an optional list of long ids.
 */
package app.ui.action

import messages.PendingMessage

class SelectIdsAction(
    val type: String?,
    val name: String?,
    val ids: List<Long>?
) : PendingMessage
