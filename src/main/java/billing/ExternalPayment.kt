package billing

import com.evtetra.business.content.models.PurchaseOption

/**
 * Whether [option] is not bought as a subscription but paid once for the article (business model
 * "ONE_TIME_PURCHASE"), so the purchase goes through the article's one-time purchase; null (no
 * option chosen) is false.
 */
fun isExternalPayment(option: PurchaseOption?): Boolean = option?.businessModel == "ONE_TIME_PURCHASE"
