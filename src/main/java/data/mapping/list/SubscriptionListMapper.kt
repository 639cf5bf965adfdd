package data.mapping.list

import app.auth.models.AccessChannel
import app.auth.models.DynamicOptions
import app.data.mapper.Mapper
import tm.PaymentOption

class SubscriptionListMapper : Mapper<List<DynamicOptions>, List<PaymentOption>> {
    override fun toDto(domain: List<DynamicOptions>): List<PaymentOption> {
        TODO("Not yet implemented")
    }

    override fun toDomain(dto: List<PaymentOption>): List<DynamicOptions> {
        // AccessChannel.valueOf throws IllegalArgumentException when a channel names no constant,
        // failing the whole list.
        return dto.map { DynamicOptions(AccessChannel.valueOf(it.channel),it.id,it.title,it.details) }
    }
}
