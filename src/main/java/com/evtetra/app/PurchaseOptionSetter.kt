/*
 * Stores a purchase option, which may be null, and its duration text into two states in one call,
 * writing the option first.
 */
package com.evtetra.app

import com.evtetra.business.content.models.PurchaseOption
import androidx.compose.runtime.MutableState

internal class PurchaseOptionSetter(private val optionState: MutableState<PurchaseOption?>, private val durationState: MutableState<String>) : Function2<PurchaseOption?, String, Unit> {
    override fun invoke(option: PurchaseOption?, duration: String) {
        optionState.value = option
        durationState.value = duration
    }
}
