package app.mapper

import app.content.mapper.DistinctContingentMapper
import app.data.mapper.Mapper
import app.jobs.toPartnerMetaData
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.PurchaseOption
import subscription.remote.models.PriceDto
import subscription.remote.models.PurchasableSubscription
import app.remote.models.RemoteAttributes

class PurchaseOptionMapper(
    private val contingentMapper: DistinctContingentMapper,
) : Mapper<PurchasableSubscription, PurchaseOption> {
    /**
     * Only the first business model is kept, and a null or empty list gives null. partnerMetaData
     * comes from the first attribute whose key equals PARTNER_PRODUCT_METADATA, or is null when
     * none matches.
     */
    override fun toDomain(dto: PurchasableSubscription): PurchaseOption =
        PurchaseOption(
            name = dto.name,
            type = dto.typeCategory,
            businessModel = dto.businessModels?.firstOrNull(),
            purchaseIdentifier = dto.subscriptionId.toString(),
            amount = dto.subscriptionTypePrice?.amount,
            currency = dto.subscriptionTypePrice?.currency,
            description = dto.description,
            billingCycle = dto.billingCycle,
            migrateSubId = dto.migrateSubId,
            attributes =
                dto.attributes?.map {
                    Attributes(
                        key = it.key,
                        value = it.value,
                    )
                },
            promotionalAmount = dto.promotionalAmount,
            maxTrialDuration = dto.maxTrialDuration,
            defaultTrialDuration = dto.defaultTrialDuration,
            contingents = contingentMapper.toDistinctContingents(dto.contingents),
            subscriptionTypePromotionPrice = dto.subscriptionTypePromotionPrice,
            partnerMetaData =
                dto.attributes
                    ?.firstOrNull { it.key == AttributeTypes.PARTNER_PRODUCT_METADATA.value }
                    ?.toPartnerMetaData(),
        )

    override fun toDto(domain: PurchaseOption): PurchasableSubscription =
        PurchasableSubscription(
            description = domain.description,
            id = domain.purchaseIdentifier?.toLong() ?: 0L,
            name = domain.name,
            typeCategory = domain.type,
            businessModels = listOf(domain.businessModel),
            subscriptionTypePrice = PriceDto(domain.amount, domain.currency),
            attributes =
                domain.attributes?.map {
                    RemoteAttributes(
                        key = it.key,
                        value = it.value,
                    )
                },
            billingCycle = domain.billingCycle,
            migrateSubId = domain.migrateSubId,
            promotionalAmount = domain.promotionalAmount,
            maxTrialDuration = domain.maxTrialDuration,
            defaultTrialDuration = domain.defaultTrialDuration,
            subscriptionTypePromotionPrice = domain.subscriptionTypePromotionPrice,
        )
}
