/*
 * Describes one subscription plan for display: text fields, image references, optional button
 * colors and the current subscription id. All of them are nullable and default to null, except the
 * version, which defaults to V1.
 */
package evtetra.artifact.rendering.ui.model

import androidx.compose.ui.graphics.Color

data class SubscriptionPlanModel(
    val subscriptionItemVersion: SubscriptionItemVersion = SubscriptionItemVersion.V1,
    val title: String? = null,
    val planName: String? = null,
    val bgImage: String? = null,
    val icon: String? = null,
    val priceDescription: String? = null,
    val priceAmountMain: String? = null,
    val priceAmountExt: String? = null,
    val priceCurrency: String? = null,
    val discount: String? = null,
    val buttonBackgroundColor: Color? = null,
    val buttonTextColor: Color? = null,
    val currentSubscriptionId: String? = null
)
