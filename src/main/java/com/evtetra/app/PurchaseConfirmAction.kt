/*
 * Confirms a one-time purchase by hiding the dialog, calling setBooleanState(true) on the
 * processing flag and, when an option is selected, dispatching OneTimePurchaseOption for the
 * current article.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import kotlin.jvm.internal.Ref
import evtetra.artifact.rendering.ui.model.ArticleModel

class PurchaseConfirmAction(
    private val dialogVisible: MutableState<Boolean>,
    private val processingState: MutableState<Boolean>,
    private val selectedOption: MutableState<PurchaseOption?>,
    private val activity: MainActivity,
    private val mainViewModel: MainViewModel,
    private val consumeOptions: Ref.ObjectRef<MutableState<List<ConsumeOption>?>>,
    private val articleState: MutableState<ArticleModel?>
) : Function0<Unit> {
    override fun invoke() {
        dialogVisible.value = false
        processingState.setBooleanState(true)

        // The selected option is only checked for null and is not sent. A missing id or title
        // becomes an empty string, and the consume list is read from the Ref holder at call time.
        selectedOption.value?.let {
            mainViewModel.dispatch(
                Action.OneTimePurchaseOption(
                    articleState.getCurrentArticle()?.id ?: "",
                    articleState.value?.title ?: "",
                    consumeOptions.element.value,
                    null
                )
            )
        }
    }
}
