package billing

import com.evtetra.business.content.models.PurchaseOption

/**
 * Whether buying [option] is itself a one-time purchase (business model "ONE_TIME_PURCHASE"), so
 * the article it was bought for needs no further consume step; null (no option chosen) is false.
 */
fun isConsumed(option: PurchaseOption?): Boolean = option?.businessModel == "ONE_TIME_PURCHASE"
