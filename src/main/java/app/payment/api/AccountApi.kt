/*
 * Declares suspending account calls that take string identifiers or a form request and return
 * remote model types; the implementing class decides how each request is made.
 */
package app.payment.api

import app.remote.models.RemoteWalletItem
import app.remote.models.RemoteCollectionData
import app.remote.models.RemoteMediaArticleStreaming
import app.remote.models.RemotePaymentOptions
import app.remote.models.MediaArticleStreamingRequest as RemoteFormRequest

interface AccountApi {
    suspend fun getAccount(accountId: String): RemoteWalletItem
    suspend fun getSettings(accountId: String): RemoteCollectionData
    suspend fun submitForm(formData: RemoteFormRequest): RemoteMediaArticleStreaming
    suspend fun getBalance(accountId: String, clientUrl: String): RemoteCollectionData
    /**
     * isPreview is nullable, so callers can leave the preview flag unset.
     */
    suspend fun updateAccount(articleId: String, customerId: String, level: String, isPreview: Boolean?): RemotePaymentOptions

}
