/*
 * Callable that clears the chosen plan and redirections to null and sets confirm to false through
 * MainScreenHelper. It then dispatches Action.Start and an event created by the publications
 * provider through AppUtils, in that order.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.analytics.AppUtils
import app.store.Action
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import subscription.remote.models.RedirectionItem

internal class ResetSubscriptionAction(
    private val viewModel: MainViewModel,
    private val plan: MutableState<SubscriptionPlanModel?>,
    private val confirmFlag: MutableState<Boolean>,
    private val redirections: MutableState<List<RedirectionItem>?>
) : () -> Unit {
    override fun invoke() {
        plan.value = null
        MainScreenHelper.setConfirmState(confirmFlag, false)
        redirections.value = null
        viewModel.dispatch(Action.Start)
        AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().createEvent())
    }
}
