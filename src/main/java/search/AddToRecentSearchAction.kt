/*
 * Builds an AddToRecentSearchRequest from the authenticator the service locator returns for the
 * connector, then runs AddToRecentSearchFlow for the article to completion.
 */
package search

import appcontainer.AppComponent
import app.di.ServiceLocator
import kotlinx.coroutines.flow.catch
import kotlinx.serialization.json.JsonObject

suspend fun addToRecentSearchAction(connector: AppComponent,  article: JsonObject) {

    val authenticator: Authenticator = ServiceLocator.provideAuthenticator(connector)
    val addToRecentSearchRequest = AddToRecentSearchRequest(authenticator)

    AddToRecentSearchFlow(addToRecentSearchRequest, article)
        .catch {
            println("addToRecentSearch error $it")
            it.printStackTrace()
        }.collect {

        }
}
