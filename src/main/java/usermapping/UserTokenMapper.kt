package usermapping

import app.auth.models.Token
import app.auth.models.TokenType
import app.data.mapper.Mapper
import authentication2.PersistenceToken

/**
 * Maps the stored token to the app's Token and back; stored tokens are always bearer tokens.
 */
class UserTokenMapper : Mapper<PersistenceToken, Token> {
    override fun toDomain(dto: PersistenceToken): Token = Token(
        accessToken = dto.accessToken,
        refreshToken = dto.refreshToken,
        isActive = dto.isActive,
        expiresIn = dto.expiresIn,
    )

    override fun toDto(domain: Token): PersistenceToken = PersistenceToken(
        accessToken = domain.accessToken,
        refreshToken = domain.refreshToken,
        tokenType = TokenType.Bearer,
        isActive = domain.isActive,
        expiresIn = domain.expiresIn,
    )
}
