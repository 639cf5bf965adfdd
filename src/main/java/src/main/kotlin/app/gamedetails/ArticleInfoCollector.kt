package app.gamedetails

import app.articledetails.ArticleCommand
import app.wallet.local.UserObroTroItem
import i00.i_2
import p0.i1_2

class ArticleInfoCollector<T : UserObroTroItem?>(
    private val state: i1_2<UserObroTroItem?>,
    private val viewModel: GameDetailsViewModel
) : i_2<T> {
    /**
     * The state is set even to null, but a command is dispatched only for a non-null item, with
     * isLoading true.
     */
    override suspend fun d(value: T) {
        state.value = value
        state.value?.let {
            viewModel.dispatch(
                ArticleCommand.UpdateWalletArticle(
                    walletArticle = it,
                    isLoading = true
                )
            )
        }
    }

}
