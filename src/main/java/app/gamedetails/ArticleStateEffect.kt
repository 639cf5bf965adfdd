/*
 * On each call, rebuilds the displayed ArticleModel from the current article details and replaces
 * any model held before.
 */
package app.gamedetails

import app.articledetails.ArticleDetailsState
import evtetra.artifact.rendering.ui.model.toArticleModel as toModel
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ArticleStateEffect(
    private val articleState: State<ArticleDetailsState>,
    private val articleModel: MutableState<ArticleModel?>,
) {


    operator fun invoke() {
        articleModel.value = articleState.value.articleDetails.toModel()
    }

}
