package app.subscription

import com.evtetra.business.content.models.CurrentUserSubscription

/** The category a user's subscription is shown and matched under: its type's category. */
fun displayName(subscription: CurrentUserSubscription): String? = subscription.subscriptionType?.typeCategory
