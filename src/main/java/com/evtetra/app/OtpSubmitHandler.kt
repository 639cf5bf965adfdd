/*
 * Submits an entered one-time PIN for verification against the current article. Only when a
 * one-time purchase is held in state does it clear the loading flag, call setBooleanState(true) on
 * processing and dispatch the verification.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.store.Action
import subscription.remote.models.OneTimePurchase
import evtetra.artifact.rendering.ui.model.ArticleModel

class OtpSubmitHandler(
    activity: MainActivity,
    private val articleState: MutableState<ArticleModel?>,
    private val oneTimePurchaseState: MutableState<OneTimePurchase?>,
    private val mainViewModel: MainViewModel,
    private val loadingState: MutableState<Boolean>,
    private val processingState: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(otp: String) {
        // Any exception while reading the current article, or a missing article, yields an empty
        // id, so the PIN is still sent.
        val articleId = try {
            articleState.getCurrentArticle()?.id ?: ""
        } catch (e: Throwable) {
            ""
        }
        oneTimePurchaseState.value?.let { purchase ->
            loadingState.value = false
            processingState.setBooleanState(true)
            mainViewModel.dispatch(
                Action.VerifyOneTimePurchasePin(articleId, otp, purchase)
            )
        }
    }
}
