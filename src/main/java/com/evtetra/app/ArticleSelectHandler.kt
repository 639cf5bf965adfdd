/*
 * Dispatches a one-time purchase action for the chosen option to the view model. It then clears
 * the options list, the article and the dialog flag, the same three resets that ArticleResetAction
 * performs.
 */
package com.evtetra.app

import app.auth.models.DynamicOptions
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState
import app.store.Action

class ArticleSelectHandler(private val viewModel: MainViewModel, private val dynamicOptionsState: MutableState<List<DynamicOptions>>, private val articleState: MutableState<ArticleModel?>, private val dialogState: MutableState<Boolean>) : Function1<DynamicOptions, Unit> {
    override fun invoke(option: DynamicOptions) {
        val action = Action.SubscriptionOneTimePurchaseOption(option)
        viewModel.dispatch(action)
        // The resets run only after the dispatch call returns.
        dynamicOptionsState.value = emptyList()
        articleState.value = null
        dialogState.value = false
    }
}
