/*
 * Callable that sets the plan state to null and the flag to false; its body matches
 * ClearPlanSelectionAction.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel

internal class ClearSubscriptionPlanAction(
    private val plan: MutableState<SubscriptionPlanModel?>,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        plan.value = null
        flag.value = false
    }
}
