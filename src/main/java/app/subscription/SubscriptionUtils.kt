package app.subscription

import androidx.compose.runtime.Composable
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.CurrentUserSubscription

/**
 * The subscription helpers of SubscriptionPlanUtils.kt, called through one object.
 */
object SubscriptionUtils {
    @Composable
    fun formatDuration(input: String?, isSubscription: Boolean = false): String =
        app.subscription.formatDuration(input, isSubscription)

    fun getSubscriptionCategory(subscription: CurrentUserSubscription?): String? =
        app.subscription.getSubscriptionCategory(subscription)

    @Composable
    fun getServiceNameHtml(attributes: List<Attributes>?): String = utils.getServiceNameHtml(attributes)

    /** The service info text of the attributes in the current locale. */
    @Composable
    fun formatAttributes(attributes: List<Attributes>): String? = attributes.getServiceInfo()
}
