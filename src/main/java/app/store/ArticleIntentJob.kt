/*
 * Fetches album data for the albumId in a FetchAlbumEntries action and reports each emitted
 * CollectionArticle to onState as an AlbumEntriesReady event. An upstream failure is caught and
 * reported as a Restart event instead.
 */
package app.store

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.content.FetchAlbumData
import app.di.ServiceLocator
import appcontainer.AppComponent
import com.evtetra.business.content.models.CollectionArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class ArticleIntentJob(
    private val intent: Action.FetchAlbumEntries,
    private val onState: (NavigationEvent) -> Unit
) {

    suspend operator fun CoroutineScope.invoke(
        appComponent: AppComponent
    ) {
        val config = appComponent.config
        val application = appComponent.application
        val session = appComponent.session

        // The repository comes from ServiceLocator.provideScheduler, using the component's
        // application, session and config, and a new FetchAlbumData is built on each invoke.
        FetchAlbumData(
            repository = ServiceLocator.provideScheduler(
                application,
                session,
                config
            )
        ).invoke(
            albumId = intent.albumId
        )
            .catch { onState(NavigationEvent.Restart) }
            .collect(object : FlowCollector<CollectionArticle> {
                // This runs once per emission, and no value follows a caught error because catch
                // completes the flow.
                override suspend fun emit(value: CollectionArticle) {
                    onState(
                        NavigationEvent.AlbumEntriesReady(
                            collectionArticle = value
                        )
                    )
                }

            })
    }
}
