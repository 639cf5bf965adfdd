/*
 * Narrows fetched purchase options to those an upgrade allows and shows them. invoke matches each
 * option's identifier, converted to Long, against the upgrade options' subscription types, then
 * emits one of two actions chosen by a session feature flag.
 */
package normero

import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.UpgradeOption

// NormeRoStore.prepareArticle - lambda that keeps only the purchase options matching an upgrade option
internal class UpgradeOptionsFilter(
    private val store: NormeRoStore,
    private val upgradeOptions: List<UpgradeOption>,
    private val articleId: String?
) : (List<PurchaseOption>) -> Unit {
    override fun invoke(purchaseOptions: List<PurchaseOption>) {
        val upgradeIds = upgradeOptions.map { it.toSubscriptionType }
        // For upgrade types 3 and 7, an option with identifier 7 is kept and one with identifier 4
        // is dropped.
        val filteredOptions = purchaseOptions.filter { option ->
            upgradeIds.contains(option.purchaseIdentifier?.toLong())
        }
        
        // With the flag on, only the filtered list is sent; with it off, the dialog also gets the
        // article id and all of the upgrade options, unfiltered.
        if (store.sessionStore.state.value.features.isEnabled) {
            store.events.tryEmit(
                NormeRoAction.OpenUpgradeOptions(filteredOptions)
            )
        } else {
            store.events.tryEmit(
                NormeRoAction.OpenUpgradeSubscriptionDialog(
                    articleId = articleId,
                    purchaseOptions = filteredOptions,
                    upgradeOption = upgradeOptions
                )
            )
        }
    }
}
