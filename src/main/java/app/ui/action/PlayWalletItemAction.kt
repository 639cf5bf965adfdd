package app.ui.action

import messages.PendingMessage

/**
 * Asks to play a wallet item (a UserObroTroItem) the user owns; [source] is the name its content
 * delivery is asked under and [section] the collection it belongs to, if any.
 */
class PlayWalletItemAction(val item: Any?, val source: String, val section: String?) : PendingMessage
