/*
 * Request body rating an article from one device; subscriptionType travels under the JSON key
 * contentType.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.content.remote.models.PutArticleRatingRequest")
data class ArticleRating(
    val articleId: String,
    val deviceId: Long,
    val score: Int,
    @SerialName("contentType") val subscriptionType: String,

)
