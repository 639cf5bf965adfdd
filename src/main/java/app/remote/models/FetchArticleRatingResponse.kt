/*
 * Rating reply decoded by kotlinx.serialization; the class-level SerialName sets its type name for
 * polymorphic output, not a field key.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.content.remote.models.FetchArticleRatingResponse")
data class FetchArticleRatingResponse(
    val articleId: Long,
    val deviceId: Long,
    val partnerUserId: String,
    val score: Int,
)
