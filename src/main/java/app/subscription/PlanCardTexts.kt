package app.subscription

import androidx.compose.runtime.Composable
import app.pages.getCustomProperties
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PartnerOption
import evtetra.artifact.rendering.ui.model.UIStructure

// The plan card's readings of a plan's attributes, its partners and the user's subscriptions,
// under the names the card calls them by.

/** The plan's service name for the current locale. */
@Composable
internal fun planTitle(attributes: List<Attributes>?): String? = attributes.getServiceName()

/** The plan's currency code for the current locale, "EUR" when it has none. */
@Composable
internal fun currencyCode(attributes: List<Attributes>?): String = attributes.getServiceCurrency()

/** Whether the plan is a bundle whose partners the user picks: it carries partner product metadata. */
@Composable
internal fun isPartnerBundle(attributes: List<Attributes>?): Boolean = attributes.hasPartnerMetadataAttribute()

/** The partners offered, from the first partner metadata that lists any. */
internal fun partnerOptionsOf(partners: List<PartnerMetaData>?): List<PartnerOption> = partners.getPartnerOptions()

/** The user's subscription to one of [typeIds], if any. */
internal fun findCurrentSubscription(subscriptions: List<CurrentUserSubscription>?, typeIds: List<Long>?): CurrentUserSubscription? =
    subscriptions.findMatchingSubscription(typeIds)

/** The partners picked in [subscription]. */
internal fun selectedPartnerOptionsOf(subscription: CurrentUserSubscription?): List<PartnerOption> =
    subscription.getSubscriptionPartnerOptions()

/** The card's banner image url, the "banner-mobile-img" setting of [structure]. */
internal fun bannerImageUrl(structure: UIStructure): String? =
    structure.getCustomProperties()?.get("banner-mobile-img")?.asString
