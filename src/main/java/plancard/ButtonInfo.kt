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
    @StringRes val ctaText: Int = R.string.subscribed,
    val type: SubscriptionTypeFlow = SubscriptionTypeFlow.SUBSCRIBED,
    val currentSubscription: CurrentUserSubscription? = null,
    val subTypeIds: List<Long>? = null
)
