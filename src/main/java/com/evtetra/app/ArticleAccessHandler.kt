package com.evtetra.app

import app.ui.action.SetTextAction
import app.jobs.f_2
import app.jobs.g0_2
import app.jobs.v0_2
import evtetra.artifact.rendering.ui.model.ArticleModel
import p0.MutableState

class ArticleAccessHandler(private val activity: MainActivity, private val message: String, private val articleState: MutableState<ArticleModel?>) : Function1<Boolean, Unit> {
    override fun invoke(mode: Boolean) {
        // False shows the message text on the main executor; true launches the pending article
        // load with articleState instead.
        if (!mode) {
            val action = SetTextAction(message, false)
            activity.mainExecutor(action)
        } else {
            // Loads the pending article in a new scope
            f_2.b(g0_2.a(v0_2.c), null, null, PendingArticleLoadAction(articleState, activity, null), 3)
        }
    }
}
