/*
 * Turns a list of subscription contingents into one total per content type, in RemoteContentType
 * declaration order.
 */
package app.content.mapper

import app.data.mapper.Mapper
import app.remote.models.RemoteContentType
import com.evtetra.business.content.models.DistinctContingent
import subscription.remote.models.Contingent

class DistinctContingentMapper(private val contentTypeMapper: ContentTypeMapper) : Mapper<List<Contingent>, List<DistinctContingent>> {

    // Sums the contingent amounts per content type and keeps only positive totals
    override fun toDomain(dto: List<Contingent>): List<DistinctContingent> {
        val distinctContingents = mutableListOf<DistinctContingent>()
        for (contentType in RemoteContentType.values()) {
            // A contingent that lists several types counts toward each of them: an amount of 5 for
            // Game and CloudGame adds 5 to both totals.
            val contingents = dto.filter { it.contentTypes.contains(contentType) }
            val amount = contingents
                .sumOf { it.amount ?: 0 }
            // Empty input, or amounts that are all zero, give an empty list.
            if (amount > 0) {
                val type = contentTypeMapper.toDomain(contentType)
                distinctContingents.add(DistinctContingent(type, amount))
            }
        }
        return distinctContingents
    }

    // The name the subscription and payment-option mappers call toDomain by
    fun toDistinctContingents(dto: List<Contingent>): List<DistinctContingent> = toDomain(dto)

    /**
     * Returns an empty list whatever it is given.
     */
    override fun toDto(domain: List<DistinctContingent>): List<Contingent> = emptyList()
}
