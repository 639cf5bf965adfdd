package clientmapping

import app.auth.models.Token
import app.auth5.RemoteToken
import app.data.mapper.Mapper

/**
 * Maps the tokens the backend returns (client, user, refreshed or OTP-verified) to the app's Token.
 */
class ClientTokenMapper : Mapper<RemoteToken, Token> {
    override fun toDomain(dto: RemoteToken): Token = Token(
        accessToken = dto.accessToken,
        refreshToken = dto.refreshToken,
        isActive = dto.isActive,
        expiresIn = dto.expiresIn,
    )

    override fun toDto(domain: Token): RemoteToken = RemoteToken(
        accessToken = domain.accessToken,
        refreshToken = domain.refreshToken,
        isActive = domain.isActive,
        expiresIn = domain.expiresIn,
    )
}
