package com.evtetra.business.content.models

import kotlinx.serialization.Serializable
import subscription.remote.models.PriceDto

/**
 * Serializable class representing details of purchase option.
 */
@Serializable
data class PurchaseOption(
	val name: String? = null,
	val type: String? = null,
	val businessModel: String? = null,
	val purchaseIdentifier: String? = null,
	val amount: Float? = null,
	val currency: String? = null,
	val description: String? = null,

	var billingCycle: String? = null,
	var migrateSubId: Long? = null,
    val attributes: List<Attributes>? = null,
    var promotionalAmount: Float? = null,
    var maxTrialDuration: String? = null,
    var defaultTrialDuration: String? = null,

    var contingents: List<DistinctContingent>? = null,

    // Required in the serialized form, but may be null
    val subscriptionTypePromotionPrice: PriceDto?,

    val partnerMetaData: PartnerMetaData? = null,
) {
	companion object {
		/**
		 * Method helping to create a new [PurchaseOption] object, setting only [amount] and [attributes]. Other fields copied from [source]
		 *
		 * @param source source object
		 * @param amount amount value to be set
		 * @param attributes list of attributes to be set
		 * @return new [PurchaseOption] object
		 */
		fun withAmountAndAttributes(source: PurchaseOption, amount: Float?, attributes: List<Attributes>?): PurchaseOption {
			// Passing null for amount or attributes clears that field rather than keeping the
			// source value. copy is shallow, so the result shares the source's lists and other
			// referenced objects, such as contingents and partnerMetaData.
			return source.copy(amount = amount, attributes = attributes)
		}
	}
}
