package app.gamedetails

import app.articledetails.ArticleDetailsState
import p0.i1_2
import p0.l3_2

class ScreenStateSyncEffect(
    private val articleState: l3_2<ArticleDetailsState>,
    private val isLoading: i1_2<Boolean>,
    ) {


    /**
     * Copies the loading flag from the state, overwriting any local value.
     */
    operator fun invoke() {
        isLoading.value = articleState.value.isLoading
    }
}
