/*
 * Converts between the remote newsletter DTO and the NewsLetter2 domain model in both directions,
 * copying only emailId.
 */
package data.mapping

import app.data.mapper.Mapper
import app.newsletter.NewsLetter2
import newsletter2.RemoteNewsLetter as NewsLetter2Dto

class SubscriptionMapper: Mapper<NewsLetter2Dto, NewsLetter2> {
    override fun toDto(domain: NewsLetter2): NewsLetter2Dto {
        return NewsLetter2Dto(domain.emailId)
    }

    override fun toDomain(dto: NewsLetter2Dto): NewsLetter2 {
        return NewsLetter2(dto.emailId)
    }
}
