package app.subscription

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.network.RecentGamesService
import appcontainer.application
import appcontainer.config
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.auth.ProjectNetworkConfig

/** Told that what the user asked for went through. */
fun interface ResultCallback {
    fun onResult()
}

/**
 * Removes this game from the signed-in user's recently played games (the backend's
 * DELETE /user/history/{userId}/{contentId}); [onSuccess] is told once it is gone, [onError] when
 * it could not be removed (no id, no user, or the request failed).
 */
fun ArticleModel.removeFromRecentPlayed(onError: () -> Unit, onSuccess: ResultCallback) {
    val contentId = id
    val userId = ServiceLocator.sessionState?.state?.value?.userProfileData?.userId
    if (contentId == null || userId == null) {
        onError()
        return
    }
    CoroutineScope(Dispatchers.Main).launch {
        val removed = runCatching {
            runWithDispatcher(Dispatchers.IO) { component ->
                RecentGamesService(ProjectNetworkConfig(component.application, component.config), component.config)
                    .fetchContent(contentId, userId)
            }
        }.isSuccess
        if (removed) onSuccess.onResult() else onError()
    }
}
