/*
 * Callable that resets the purchase state: the flag becomes false, the pending list becomes empty
 * rather than null, and the option becomes null. It then dispatches an event created by the
 * publications provider through AppUtils.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import app.analytics.AppUtils
import com.evtetra.business.content.models.PurchaseOption

internal class ClearPurchaseStateAction(
    private val flag: MutableState<Boolean>,
    private val pendingPurchases: MutableState<List<String>?>,
    private val purchaseOption: MutableState<PurchaseOption?>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        pendingPurchases.value = emptyList()
        purchaseOption.value = null
        AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().createEvent())
    }
}
