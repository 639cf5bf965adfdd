/*
 * Wallet update states: Idle, or an update holding a possibly null wallet item.
 */
package app.download.wallet

import app.wallet.local.UserObroTroItem

sealed class WalletState {
    object Idle : WalletState()
    data class UpdateArticleState(val wallet: UserObroTroItem?) : WalletState()
}
