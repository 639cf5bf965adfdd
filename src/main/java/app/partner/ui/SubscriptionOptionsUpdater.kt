/*
 * Stores a new partner selection and decides whether a banner shows, using the count range allowed
 * for the subscription type.
 */
package app.partner.ui

import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerOption
import androidx.compose.runtime.MutableState

internal class SubscriptionOptionsUpdater(
    private val pairs: List<Pair<IntRange, String>>?,
    private val partnerOptions: List<PartnerOption>,
    private val subscription: CurrentUserSubscription?,
    private val showBanner: MutableState<Boolean>,
    private val selectedOptions: MutableState<List<PartnerOption>>,
) : (List<PartnerOption>) -> Unit {
    override fun invoke(selected: List<PartnerOption>) {
        // An empty selection returns early, which leaves both the banner and the selection state
        // unchanged.
        if (selected.isEmpty()) return
        // The range of allowed selection counts for the current subscription type
        val evaluator = pairs?.first { it.second == subscription?.typeId.toString() }?.first
        // The banner shows only when the count is in range and the selection differs from
        // partnerOptions once both are sorted by id; picking the same options in another order
        // hides it.
        showBanner.value =
            (evaluator?.contains(selected.size) ?: false)
            && selected.sortedWith(PartnerOptionComparator()) !=
            partnerOptions.sortedWith(PartnerOptionSortComparator())
        selectedOptions.value = selected
    }
}
