/*
 * Maps lists of remote payment options to DynamicOptions domain objects, keeping order and count.
 */
package data.mapping.list

import app.auth.models.AccessChannel
import app.auth.models.DynamicOptions
import app.data.mapper.Mapper
import app.auth5.RemoteDynamicOptions as PaymentOption

class SubscriptionListMapper : Mapper<List<PaymentOption>, List<DynamicOptions>> {
    override fun toDto(domain: List<DynamicOptions>): List<PaymentOption> {
        TODO("Not yet implemented")
    }

    override fun toDomain(dto: List<PaymentOption>): List<DynamicOptions> {
        // AccessChannel.valueOf throws IllegalArgumentException when a flow string matches no
        // constant name exactly, which fails the whole list.
        return dto.map { DynamicOptions(AccessChannel.valueOf(it.flow),it.redirectionUrl,it.identifier,it.discriminator) }

    }
}
