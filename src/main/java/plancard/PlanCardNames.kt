package plancard

import app.connector.byPackIds
import app.connector.getCategory
import app.structure.GenericStructureState
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PurchaseOption
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import rules.LengthRule

// The subscription plan card reads the plans, the structure state and the user's subscriptions
// under these names.

/** The subscription type id of the option. */
internal val PurchaseOption.typeId: String? get() = purchaseIdentifier

/** The option's categories, as the JSON array its options are grouped by. */
internal val PurchaseOption.category: String get() = getCategory(this)

/** The option's plan attributes (name, currency, partner metadata...). */
internal val PurchaseOption.plans: List<Attributes>? get() = attributes

internal val CurrentUserSubscription.subscriptionId: Int? get() = id

/** The options grouped by their categories. */
internal val GenericStructureState.categoryPurchaseOptions: Map<String, Set<PurchaseOption>> get() = subscriptionsGroups

/** The user's active subscriptions. */
internal val GenericStructureState.userSubscriptions: List<CurrentUserSubscription> get() = currentUserSubscription

internal val GenericStructureState.activeSubscriptions: List<CurrentUserSubscription> get() = currentUserSubscription

/** The partner metadata of the options. */
internal val GenericStructureState.partners: List<PartnerMetaData>? get() = partnerOptions

/** For each partner bundle, how many partners may be picked and the type id that number buys. */
internal val GenericStructureState.typeIdsByPartnerCount: List<Pair<LengthRule, String>> get() = typeSubscriptionPartnerSelectionRange

/** The options of the group whose categories are [category]; none when it names no group. */
internal fun purchaseOptionsForCategory(category: String, groups: Map<String, Set<PurchaseOption>>): List<PurchaseOption> =
    runCatching { groups.byPackIds(category) }.getOrDefault(emptyList())

/** The plan card's model of the plan bought. */
internal fun SubscriptionPlanModel(
    name: String?,
    title: String?,
    imageUrl: String?,
    iconUrl: String?,
    priceInteger: String?,
    priceDecimals: String?,
    subscriptionId: String? = null,
) = SubscriptionPlanModel(
    title = title,
    planName = name,
    bgImage = imageUrl,
    icon = iconUrl,
    priceAmountMain = priceInteger,
    priceAmountExt = priceDecimals,
    currentSubscriptionId = subscriptionId,
)
