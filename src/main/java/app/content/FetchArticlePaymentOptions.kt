/*
 * Wraps one store payment-options request in a cold flow, so each collection repeats the request
 * and emits one result.
 */
package app.content

import app.network.api.StoreApi
import kotlinx.coroutines.flow.flow

class FetchArticlePaymentOptions(private val repository : StoreApi) {
  operator fun invoke(articleId: String, contentType: String, deviceId: String,disablePlans:Boolean?) = flow { emit(repository.getPaymentOptions(articleId, contentType, deviceId,disablePlans)) }
}
