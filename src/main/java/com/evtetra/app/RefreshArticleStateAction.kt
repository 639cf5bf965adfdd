/*
 * Callable that hides the confirmation and dispatches Close. If MainScreenHelper reports a current
 * article, it launches ArticleLoadAction in a new IO coroutine, and for online or cloud game
 * content it also dispatches PlayOnlineGame.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel

internal class RefreshArticleStateAction(
    private val viewModel: MainViewModel,
    private val confirmVisible: MutableState<Boolean>,
    private val articleState: MutableState<ArticleModel?>,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        MainScreenHelper.setConfirmVisible(confirmVisible, false)
        viewModel.dispatch(Action.Close)
        if (MainScreenHelper.getCurrentArticle(articleState) != null) {
            // launch returns at once, so the game check and dispatch below can run before the
            // article load finishes.
            CoroutineScope(Dispatchers.IO).launch {
                ArticleLoadAction(
                    articleState,
                    activity
                )()
            }
            // Online and cloud games are additionally started through the view model
            if (MainScreenHelper.getCurrentArticle(articleState)?.contentType == ContentType.OnlineGame.value || MainScreenHelper.getCurrentArticle(articleState)?.contentType == ContentType.CloudGame.value) {
                // Each field is read again through getCurrentArticle, and a null id, title or
                // content type is sent as an empty string.
                viewModel.dispatch(
                    Action.PlayOnlineGame(
                        MainScreenHelper.getCurrentArticle(articleState)?.id ?: "",
                        MainScreenHelper.getCurrentArticle(articleState)?.title ?: "",
                        MainScreenHelper.getCurrentArticle(articleState)?.contentType ?: ""
                    )
                )
            }
        }
    }
}
