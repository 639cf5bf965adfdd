/*
 * Loads purchased-article records for the ids in a FetchCollectionPurchasedArticles action and
 * reports each result to onState as a CollectionPurchasedArticlesReady event. The invoke extension
 * builds the use case from the component's config, application and session, then collects its flow
 * until it completes.
 */
package app.store

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.di.ServiceLocator
import app.wallet2.FetchPurchasedArticlesCase
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.wallet.local.UserObroTroItem

class ArticleIdsIntentJob(
    private val intent: Action.FetchCollectionPurchasedArticles,
    private val onState: (NavigationEvent) -> Unit
) {

    suspend operator fun CoroutineScope.invoke(
        appComponent: AppComponent
    ) {
        val config = appComponent.config
        val application = appComponent.application
        val session = appComponent.session

        // A new FetchPurchasedArticlesCase is constructed on every invoke.
        val case = FetchPurchasedArticlesCase(
            database = ServiceLocator.provideDatabase(
                application,
                session,
                config
            )
        )
        // No catch is applied, so a failure in this flow propagates out of invoke to the caller.
        case.invoke(
            articleIds = intent.entriesIds
        )
            .collect(object : FlowCollector<List<UserObroTroItem>?> {
                override suspend fun emit(value: List<UserObroTroItem>?) {
                    // A null list is passed on as is, and entriesJson and totalTracksCount are
                    // copied from the action unchanged.
                    onState(
                        NavigationEvent.CollectionPurchasedArticlesReady(
                            purchasedArticles = value,
                            entriesJson = intent.entriesJson,
                            totalTracksCount = intent.totalTracksCount
                        )
                    )
                }
            })
    }
}
