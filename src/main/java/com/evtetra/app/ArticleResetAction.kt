/*
 * Resets the article dialog state on each call. It empties the dynamic options list, sets the
 * article to null and sets the dialog flag to false.
 */
package com.evtetra.app

import app.auth.models.DynamicOptions
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

class ArticleResetAction(private val dynamicOptionsState: MutableState<List<DynamicOptions>>, private val articleState: MutableState<ArticleModel?>, private val dialogState: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        dynamicOptionsState.value = emptyList()
        articleState.value = null
        dialogState.value = false
    }
}
