/*
 * Per-service client settings: an enabled flag, a token, and account and cookie ids, all nullable.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Client(
    var service: String? = null,
    var enabled: Boolean? = null,
    var token: String? = null,
    var accountId : String? = null,
    var cookieId : String? = null
)
