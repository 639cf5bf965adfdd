/*
 * Fetches the wallet item for an article download request from a repository built out of the
 * component's application, session and config, handing each result to ProcessIntentCollector.
 * Failures go to the shared error handler and are printed; the callback gets nothing then.
 */
package app.store

import store.BaseStore
import appcontainer.AppComponent
import app.di.ServiceLocator
import kotlinx.coroutines.flow.catch

class ProcessIntentCoroutine(private val intent: Action, private val store: IntentHandlingAuthStore, private val callback: (AuthState)-> Unit) {
    suspend operator fun invoke(component: AppComponent){
        val application = component.getApplication()
        val projectConfig = component.getConfig()
        val fetchWalletByArticleIdCase = ServiceLocator.provideWalletRepository(
            context = application,
            session = component.getSession(),
            projectConfig = projectConfig
        )
        val downloadIntent = intent as Action.ArticleDownloadUrl
        fetchWalletByArticleIdCase.invoke(downloadIntent.articleId, downloadIntent.contentType)
            .catch {
                BaseStore.handleError(it, store.internalStore, null) {}
                println("exception --> $it")
            }.collect(ProcessIntentCollector(callback,intent))
    }
}
