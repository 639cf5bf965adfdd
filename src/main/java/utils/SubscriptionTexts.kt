package utils

import app.subscription.PageUtils
import com.evtetra.business.content.models.CurrentUserSubscription
import subscription.remote.models.PriceDto

/** [input] in [format]; with [utc] the date is read as UTC and shown in local time. */
fun formatDate(input: String, format: String?, utc: Boolean): String = PageUtils.formatDate(input, format, utc)

/** The price the user pays for [subscription], or null when it has none. */
fun getSubscriptionPrice(subscription: CurrentUserSubscription): PriceDto? = subscription.price
