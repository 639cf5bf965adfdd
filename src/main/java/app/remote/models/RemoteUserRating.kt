/*
 * Serializable rating summary: a Float average plus an Int count and score, each null when its key
 * is missing.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("com.evtetra.data.content.remote.models.RemoteUserRating") data class RemoteUserRating(
  val ratingAverage: Float? = null,
  val ratingCount: Int? = null,
  val givenScore: Int? = null,
)
