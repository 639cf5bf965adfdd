/*
 * Serializable delivery URI with its validity time and ids; every field defaults to null, so any
 * may be missing when decoding.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.evtetra.data.content.remote.models.ContentDeliveryUrl") data class ContentDeliveryUrl(
  val uri: String? = null,
  val validityTime: Int? = null,
  val deviceId: Long? = null,
  val itemId: Long? = null,
  val walletArticleId: Long? = null,
)
