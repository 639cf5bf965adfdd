/*
 * Looks up the wallet status of a single track for a GetArticleWalletStatus action and reports it
 * to onState as an ArticleWalletState event. The token store from ServiceLocator is queried with
 * the article id and the Track content type. Errors go to BaseStore.handlePermissionException with
 * the store's subscription scope, and each emitted item, possibly null, is wrapped with the
 * action's JSON fields and entry count.
 */
package app.store

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import app.wallet.local.UserObroTroItem
import appcontainer.AppComponent
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import store.BaseStore

class TrackIntentJob(
    private val intent: Action.GetArticleWalletStatus,
    private val store: AppStore,
    private val onState: (NavigationEvent) -> Unit
) {

    suspend operator fun CoroutineScope.invoke(
        appComponent: AppComponent
    ) {
        val config = appComponent.config
        val application = appComponent.application
        val session = appComponent.session

        val tokenStore = ServiceLocator.provideTokenStore(
            application,
            session,
            config
        )
        tokenStore
            .invoke(
                articleId = intent.articleId,
                contentType = ContentType.Track.value
            )
            .catch {
                // Catching here completes the flow, so no ArticleWalletState event follows a
                // failure, and the third argument is passed as null.
                BaseStore.handlePermissionException(
                    it,
                    store.subscriptionScope,
                    null,
                    onFailure = object : () -> Unit {
                        override operator fun invoke() {
                        }
                    }
                )
            }
            .collect(object : FlowCollector<UserObroTroItem?> {
                // A null walletItem is passed on unchanged, together with articleJson, entriesJson
                // and entryCount from the action.
                override suspend fun emit(value: UserObroTroItem?) {
                    onState(
                        NavigationEvent.ArticleWalletState(
                            walletItem = value,
                            articleJson = intent.articleJson,
                            entriesJson = intent.entriesJson,
                            entryCount = intent.entryCount
                        )
                    )
                }
            })
    }
}
