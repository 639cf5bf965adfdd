package app.subscription

import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Told that what the user asked for went through. */
fun interface ResultCallback {
    fun onResult()
}

/**
 * Removes this game from the signed-in user's recently played games (RemoveFromRecentPlayedCoroutine);
 * [onSuccess] is told once it is gone, [onError] when the request failed.
 */
fun ArticleModel.removeFromRecentPlayed(onError: () -> Unit, onSuccess: ResultCallback) {
    CoroutineScope(Dispatchers.Main).launch {
        RemoveFromRecentPlayedCoroutine(this@removeFromRecentPlayed, onError, onSuccess::onResult).run()
    }
}
