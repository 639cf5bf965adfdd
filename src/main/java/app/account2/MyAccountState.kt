/*
 * Describes the account screen's state as one immutable data class whose defaults stand for a load
 * still running, with an empty profile, no subscriptions and no structures.
 */
package app.account2

import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PartnerMetaData
import kotlin.ranges.IntRange as LengthRule
import userdata.model.UserProfileData
import structure.Structure

/**
 * LengthRule is Kotlin's IntRange under another name, so each selection-range entry pairs an Int
 * range with a String.
 */
data class MyAccountState(
    val isLoading: Boolean = true,
    val userProfileData: UserProfileData = UserProfileData(),
    val currentUserSubscription: List<CurrentUserSubscription> = emptyList(),
    val structure: Structure? = null,
    val configStructure: Structure? = null,
    val cancelUrl: String? = null,
    val partnerOptions: List<PartnerMetaData>? = null,
    val typeSubscriptionPartnerSelectionRange: List<Pair<LengthRule, String>> = emptyList()
)
