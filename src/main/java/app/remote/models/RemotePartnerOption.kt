/*
 * Holds one partner option decoded from JSON, reading the "i18nkey" key into i18nKey.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePartnerOption(
    val id: String? = null,
    @SerialName("i18nkey") val i18nKey: String? = null
)
