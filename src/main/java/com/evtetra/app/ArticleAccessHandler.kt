/*
 * Acts on a yes/no result for an article. On false it wraps the stored message in a SetTextAction
 * and passes it to activity.mainExecutor. On true it runs PendingArticleLoadAction for the article
 * state in a coroutine on Dispatchers.IO.
 */
package com.evtetra.app

import app.ui.action.SetTextAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import evtetra.artifact.rendering.ui.model.ArticleModel
import androidx.compose.runtime.MutableState

class ArticleAccessHandler(private val activity: MainActivity, private val message: String, private val articleState: MutableState<ArticleModel?>) : Function1<Boolean, Unit> {
    override fun invoke(mode: Boolean) {
        if (!mode) {
            val action = SetTextAction(message, false)
            activity.mainExecutor(action)
        } else {
            // Loads the pending article in a new scope
            CoroutineScope(Dispatchers.IO).launch { PendingArticleLoadAction(articleState, activity)() }
        }
    }
}
