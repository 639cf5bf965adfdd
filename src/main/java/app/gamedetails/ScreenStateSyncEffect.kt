/*
 * On each call, copies the isLoading flag from the current article state into a separate
 * MutableState that the screen can observe.
 */
package app.gamedetails

import app.articledetails.ArticleDetailsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ScreenStateSyncEffect(
    private val articleState: State<ArticleDetailsState>,
    private val isLoading: MutableState<Boolean>,
    ) {


    operator fun invoke() {
        isLoading.value = articleState.value.isLoading
    }
}
