package app.gamedetails

import app.articledetails.ArticleDetailsState
import app.subscription.toModel
import evtetra.artifact.rendering.ui.model.ArticleModel
import p0.i1_2
import p0.l3_2

/**
 * Converts the article details afresh on each call and overwrites the model.
 */
class ArticleStateEffect(
    private val articleState: l3_2<ArticleDetailsState>,
    private val articleModel: i1_2<ArticleModel?>,
) {


    operator fun invoke() {
        articleModel.value = articleState.value.articleDetails.toModel()
    }

}
