/*
 * Wraps each fetched wallet item, possibly null, with the download request's key and tag into an
 * ItemLoaded callback; the intent must be ArticleDownloadUrl.
 */
package app.store

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

class ProcessIntentCollector(private val callback: (AuthState)-> Unit,private val intent: Action): FlowCollector<UserObroTroItem?> {
    override suspend fun emit(value: UserObroTroItem?) {
        val downloadIntent = intent as Action.ArticleDownloadUrl
        callback(AuthState.ItemLoaded(value,downloadIntent.requestKey,downloadIntent.requestTag))
    }

}
