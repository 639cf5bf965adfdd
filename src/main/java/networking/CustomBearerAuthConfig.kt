package networking

import auth.token.BearerTokens
import request.RequestBuilder
import net.jalvovia.HttpResponse

class CustomBearerAuthConfig {
    /**
     * Both token loaders return null by default, and the condition matches every request.
     */
    var _refreshTokens: suspend (HttpResponse) -> BearerTokens? = { null }
    var _loadTokens: suspend () -> BearerTokens? = { null }

    var condition: (RequestBuilder) -> Boolean = { true }
}
