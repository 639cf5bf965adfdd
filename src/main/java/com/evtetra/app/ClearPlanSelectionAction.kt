/*
 * Callable that clears the selected subscription plan to null and sets the flag to false.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel

internal class ClearPlanSelectionAction(
    private val plan: MutableState<SubscriptionPlanModel?>,
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        plan.value = null
        flag.value = false
    }
}
