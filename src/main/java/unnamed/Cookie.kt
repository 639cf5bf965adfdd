/*
 * Cookie setting: a setting id, a client name and an enabled flag, all nullable.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Cookie(
    val settingId: String? = null,
    val client: String? = null,
    val enabled: Boolean? = null
)
