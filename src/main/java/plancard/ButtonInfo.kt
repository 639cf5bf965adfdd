package plancard

import androidx.annotation.StringRes
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.SubscriptionTypeFlow
import ro.orange.games.R

/**
 * Defaults describe an enabled button labelled as subscribed, with no current subscription or type
 * ids.
 */
data class ButtonInfo(
    val shouldDisableCTA: Boolean = false,
    @StringRes val textId: Int = R.string.subscribed,
    val flow: SubscriptionTypeFlow = SubscriptionTypeFlow.SUBSCRIBED,
    val currentSubscription: CurrentUserSubscription? = null,
    val ignoredSubscriptionTypeIds: List<Long>? = null
) {
    @get:StringRes
    val labelRes: Int get() = textId

    /** The plan is the one the user holds, so its button stays off. */
    fun isCurrentPlan(): Boolean = shouldDisableCTA

    /** [isCurrentPlan], as the subscription plan card reads it. */
    val isActive: Boolean get() = shouldDisableCTA

    val typeFlow: SubscriptionTypeFlow get() = flow
}
