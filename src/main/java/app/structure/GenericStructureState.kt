/*
 * Holds the immutable screen state for a loaded structure: the loading flag, the structure itself,
 * purchase and partner options, subscription data and free-form extra data.
 */
package app.structure

import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PurchaseOption
import rules.LengthRule
import structure.Structure
import subscription.remote.models.PurchasableSubscription

/**
 * Every field has a default, so the no-argument instance is the empty, not-loading state, and
 * updates are made with copy.
 */
data class GenericStructureState(
    val isLoading: Boolean = false,
    val structure: Structure? = null,
    val purchasableSubscription: List<PurchasableSubscription>? = null,

    val domainPurchasableSubscription: List<PurchaseOption>? = null,
    val partnerOptions: List<PartnerMetaData>? = null,
    val typeSubscriptionPartnerSelectionRange: List<Pair<LengthRule, String>> = emptyList(),
    val subscriptionsGroups: Map<String, Set<PurchaseOption>> = emptyMap(),
    val currentUserSubscription: List<CurrentUserSubscription> = emptyList(),
    val isSubscribed: Boolean = false,
    val extraData: Map<String, Any> = emptyMap(),
)
