package app.content.mapper

import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.DataItem
import com.evtetra.business.content.models.PaymentOptions
import com.evtetra.business.content.models.PaymentWalletItem
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.UnavailableOption
import com.evtetra.business.content.models.UpgradeOption
import app.jobs.toPartnerMetaData
import app.data.mapper.Mapper as DataMapper
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long
import app.remote.models.RemoteConsumeOption
import app.remote.models.RemoteDataItem
import app.remote.models.RemotePaymentOptions
import app.remote.models.RemotePaymentWalletItem
import app.remote.models.PurchaseOptionDto
import app.remote.models.UnavailableOptionDto

/**
 * The contingent mapper is used only when reading, to build distinct contingents for each purchase
 * option.
 */
class PaymentOptionsMapper(
  private val mappers: DistinctContingentMapper
) : DataMapper<RemotePaymentOptions, PaymentOptions> {
  override fun toDto(domain: PaymentOptions): RemotePaymentOptions {
    return RemotePaymentOptions(
      remoteWalletItem = RemotePaymentWalletItem(domain.walletItem.walletItemId),
      remotePurchaseOptions = domain.purchaseOptions.map {
        PurchaseOptionDto(
          type = it.type,
          businessModel = it.businessModel,
          purchaseIdentifier = JsonPrimitive(it.purchaseIdentifier),
          migrateSubId = it.migrateSubId
        )
      },
      remoteConsumeOptions = domain.consumeOptions.map {
        RemoteConsumeOption(
          businessModel = it.businessModel,
          purchaseIdentifier = it.purchaseIdentifier.toString()
        )
      },
      remoteUnavailableOptions = domain.unavailableOptions.map {
        UnavailableOptionDto(
          businessModel = it.businessModel,
          description = it.description,
          reason = it.reason,
          subscriptionId = it.subscriptionId,
          subscriptionTypeId = it.subscriptionTypeId
        )
      },
      remoteData = domain.dataItem?.let {
        // A missing data item stays null in both directions.
        RemoteDataItem(url = it.url)
      },
    )
  }

  override fun toDomain(dto: RemotePaymentOptions): PaymentOptions {
    return PaymentOptions(
      walletItem = PaymentWalletItem(dto.remoteWalletItem.walletItemId),
      purchaseOptions = dto.remotePurchaseOptions.map {
        // Fields read from the nested purchasable subscription or price are null when that part is
        // absent, and attributes and contingents then stay null rather than empty. For a JSON
        // primitive the identifier's text content is taken as is, so a number 42 and a string "42"
        // both give "42". partnerMetaData is built from the first attribute whose key equals the
        // partner product metadata type.
        PurchaseOption(
          name = it.purchasableSubscription?.name,
          type = it.type,
          businessModel = it.businessModel,
          purchaseIdentifier = (it.purchaseIdentifier as? JsonPrimitive)?.content
            ?: (it.purchaseIdentifier as? JsonPrimitive)?.long.toString(),
          amount = it.price?.amount,
          currency = it.price?.currency,
          description = it.description,
          billingCycle = it.purchasableSubscription?.billingCycle,
          migrateSubId = it.migrateSubId,
          attributes = it.purchasableSubscription
            ?.attributes?.map { attr -> Attributes(attr.key, attr.value) },
          contingents = it.purchasableSubscription?.contingents?.let(mappers::toDistinctContingents),
          subscriptionTypePromotionPrice = it.priceDto,
          partnerMetaData = it.purchasableSubscription?.attributes?.find { attr ->
            attr.key == AttributeTypes.PARTNER_PRODUCT_METADATA.value
          }?.toPartnerMetaData()
        )
      },
      consumeOptions = dto.remoteConsumeOptions.map {
        // A non-numeric identifier makes toLong throw NumberFormatException and fails the whole
        // mapping, while a null identifier stays null.
        ConsumeOption(
          purchaseIdentifier = it.purchaseIdentifier?.toLong(),
          businessModel = it.businessModel
        )
      },
      unavailableOptions = dto.remoteUnavailableOptions.map {
        // Unavailable options are copied field for field, mirroring toDto.
        UnavailableOption(
          businessModel = it.businessModel,
          description = it.description,
          reason = it.reason,
          subscriptionId = it.subscriptionId,
          subscriptionTypeId = it.subscriptionTypeId
        )
      },
      dataItem = dto.remoteData?.let {
        DataItem(it.url)
      },
      upgradeTo = dto.remoteUpgradeToOptions.map {
        // Upgrade options are read here only, since toDto never writes them.
        UpgradeOption(
          toSubscriptionType = it.toSubscriptionType,
          fromSubscriptionId = it.fromSubscriptionId
        )
      }
    )
  }
}
