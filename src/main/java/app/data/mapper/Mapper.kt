/*
 * Two-way conversion contract between a transport type and a domain type.
 */
package app.data.mapper

interface Mapper<Dto, Domain> {

    fun toDomain(dto: Dto): Domain
    fun toDto(domain: Domain): Dto
}
