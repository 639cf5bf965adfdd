/*
 * Removes the model's item from the recent-played list by building a remove request and running it
 * as a flow. Errors are routed through the nested error handler to onError, and each emitted value
 * is routed through the nested collector to onSuccess.
 */
package app.subscription

import appcontainer.config
import appcontainer.application
import analytics.AppServices as PackedSizeHelpers
import app.di.ServiceLocator
import app.network.RecentGamesService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import evtetra.artifact.rendering.ui.model.ArticleModel
import network.auth.ProjectNetworkConfig
import recentgames.RecentGamesAction
import recentgames.RemoveRecentGameRequest
import recentgames.RecentGamesRepository

class RemoveFromRecentPlayedCoroutine(
    private val model: ArticleModel,
    private val onError: () -> Unit,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        val application = PackedSizeHelpers.connector.application
        val config = PackedSizeHelpers.connector.config
        // The repository is created on first use and cached in the service locator.
        val repository = ServiceLocator.logger ?: RecentGamesRepository(
            RecentGamesService(
                ProjectNetworkConfig(application, config),
                config
            )
        ).also { ServiceLocator.logger = it }
        // A null model id is passed on as an empty string instead of stopping the request here.
        val action = RemoveRecentGameRequest(
            RecentGamesAction(repository),
            model.id ?: "",
            "PLAY",
            null
        )
        // The flow is cold, so the request runs only when collect is called; catch covers only
        // exceptions thrown before the collector, so an exception from onSuccess escapes from run.
        flow(action)
            .catch { error -> RemoveFromRecentPlayedErrorHandler(onError)(this, error) }
            .collect(RemoveFromRecentPlayedCollector(onSuccess))
    }


    class RemoveFromRecentPlayedErrorHandler(private val onError: () -> Unit) {
        /**
         * Ignores the collector and hands the error to CoroutineErrorCatcher with a callback that
         * invokes onError, so that catcher decides whether onError runs.
         */
        suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
            CoroutineErrorCatcher.catchError(error, RemoveFromRecentPlayedErrorCallback(onError))
        }

        class RemoveFromRecentPlayedErrorCallback(private val onError: () -> Unit) : () -> Unit {
            override fun invoke() {
                onError()
            }
        }
    }

    /**
     * Calls the success callback for each emitted value, ignoring the value itself.
     */
    class RemoveFromRecentPlayedCollector<T>(private val onSuccess: () -> Unit) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            onSuccess()
        }
    }
}
