/*
 * When invoked, passes the subscription id and the current partner option ids to a callback.
 */
package app.partner.ui

import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerOption
import androidx.compose.runtime.MutableState

internal class PartnerNamesReporter(
    private val callback: (String, List<String>) -> Unit,
    private val subscription: CurrentUserSubscription?,
    private val partnerOptions: MutableState<List<PartnerOption>>,
) : () -> Unit {
    /**
     * Reads the state at call time, not at construction; null ids become empty strings, which
     * keeps one entry per option.
     */
    override fun invoke() {
        callback(
            subscription?.id?.toString() ?: "",
            partnerOptions.value.map { option -> option.id ?: "" }
        )
    }
}
