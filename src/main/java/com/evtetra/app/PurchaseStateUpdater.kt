/*
 * Callback that copies a purchase selection into shared Compose states and then chooses which
 * confirmation state to raise. The confirmed value is written first and read back in the
 * reconfirmation branch. The renewal flag, and otherwise the remote configuration, decide which of
 * the renewal, reconfirm-visible and reconfirm-pending states change.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.ArticleModel
import subscription.remote.models.RedirectionItem
import unnamed.RemoteConfiguration

internal class PurchaseStateUpdater(
    private val viewModel: MainViewModel,
    private val purchaseOptionState: MutableState<PurchaseOption?>,
    private val confirmedState: MutableState<Boolean>,
    private val consumeOptionsState: MutableState<List<ConsumeOption>?>,
    private val priceState: MutableState<Long?>,
    private val partnerOptionsState: MutableState<List<String>?>,
    private val redirectionsState: MutableState<List<RedirectionItem>?>,
    private val renewalConfirmedState: MutableState<Boolean>,
    private val reconfirmVisibleState: MutableState<Boolean>,
    private val reconfirmPendingState: MutableState<Boolean>
) : (
    PurchaseOption?,
    List<ConsumeOption?>,
    List<String>,
    String,
    ArticleModel?,
    Boolean,
    Long?,
    Boolean,
    List<RedirectionItem>?
) -> Unit {
    override fun invoke(
        purchaseOption: PurchaseOption?,
        consumeOptions: List<ConsumeOption?>,
        selectedPartnerOptions: List<String>,
        contentType: String,
        content: ArticleModel?,
        confirmed: Boolean,
        amount: Long?,
        renewal: Boolean,
        redirections: List<RedirectionItem>?
    ) {
        purchaseOptionState.value = purchaseOption
        // Null entries are dropped, so the state never holds nulls; for example, [a, null, b] is
        // stored as [a, b].
        consumeOptionsState.value = consumeOptions.filterNotNull()
        partnerOptionsState.value = selectedPartnerOptions
        confirmedState.value = confirmed
        priceState.value = amount
        redirectionsState.value = redirections
        // A renewal sets only renewalConfirmedState, and both reconfirm states keep their previous
        // values.
        if (renewal) {
            renewalConfirmedState.value = true
        } else {
            val remoteConfiguration: RemoteConfiguration? = viewModel.remoteConfig
            if (remoteConfiguration != null && remoteConfiguration.enableReconfirmationDialog) {
                // This reads the value just written from confirmed. With confirmed true, visible
                // becomes false and pending becomes true; with confirmed false, the reverse.
                reconfirmVisibleState.value = confirmedState.value.not()
                reconfirmPendingState.value = confirmedState.value
            } else {
                // When there is no remote config or the dialog is disabled, pending is set to true
                // whatever confirmed is, and visible is not touched.
                reconfirmPendingState.value = true
            }
        }
    }
}
