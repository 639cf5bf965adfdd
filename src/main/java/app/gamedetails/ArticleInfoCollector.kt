/*
 * Writes each value from a wallet item flow into Compose state. For each non-null value it also
 * asks GameDetailsViewModel to update the wallet article with updateState set to true.
 */
package app.gamedetails

import app.articledetails.ArticleCommand
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState

class ArticleInfoCollector<T : UserObroTroItem?>(
    private val state: MutableState<UserObroTroItem?>,
    private val viewModel: GameDetailsViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        state.value = value
        // Reads back from the state, so a null emission clears the state and dispatches nothing.
        state.value?.let {
            viewModel.dispatch(
                ArticleCommand.UpdateWalletArticle(
                    walletItem = it,
                    updateState = true
                )
            )
        }
    }

}
