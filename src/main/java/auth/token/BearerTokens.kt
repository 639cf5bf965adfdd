package auth.token

/**
 * Bearer tokens
 */
public class BearerTokens(
    public val accessToken: String,
    public val refreshToken: String?,
)
