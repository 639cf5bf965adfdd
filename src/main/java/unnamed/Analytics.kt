/*
 * Mutable analytics settings holder; every field is nullable and defaults to null, including the
 * Client list.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Analytics(
    var partner: String? = null,
    var service: String? = null,
    var client: List<Client>? = null,
    var affiliateId : String? = null,
    var enabled: Boolean? = null,

    var serviceCategory: String? = null,
    var contentCategory: String? = null

)
