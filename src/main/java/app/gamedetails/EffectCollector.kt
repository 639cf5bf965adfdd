/*
 * Handles one-shot ArticleEvent effects for the game details screen. Depending on the event, it
 * logs analytics, updates loading and download state, sends a message through onMessage or
 * launches another app. Events outside the six handled cases are ignored. When onMessage is null,
 * Retry, RatingSubmitted, Cancel and Close send nothing.
 */
package app.gamedetails

import android.content.Context
import app.analytics.dispatchEvent
import app.analytics.getPublicationsProvider
import app.articledetails.ArticleDetailsState
import app.articledetails.ArticleEvent
import app.articledetails.ArticleEvent.Cancel
import app.articledetails.ArticleEvent.Close
import app.articledetails.ArticleEvent.DownloadArticle
import app.articledetails.ArticleEvent.PlayDownloadableArticle
import app.articledetails.ArticleEvent.RatingSubmitted
import app.articledetails.ArticleEvent.Retry
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.toArticleModel as toModel
import app.ui.action.SetTextAction
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.ArticleEntry

class EffectCollector<T>(
    private val onMessage: ((PendingMessage) -> Unit)?,
    private val key: Any,
    private val context: Context,
    private val ratingText: String,
    // accepted but never read
    unusedText: String,
    private val cancelText: String,
    private val closeText: String,
    private val articleState: State<ArticleDetailsState>,
    private val isLoading: MutableState<Boolean>,
    private val isDownloading: MutableState<Boolean>,
    private val articleUrl: MutableState<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is checked at run time, so a non-ArticleEvent value throws ClassCastException
        // even though the type parameter T is unconstrained.
        when (val event = value as ArticleEvent) {

            is DownloadArticle -> {
                // Logs a download analytics event for the current article, then clears both the
                // loading and downloading flags and stores the URL carried by the event.
                dispatchEvent(
                    getPublicationsProvider().downloadEvent(articleState.value.articleDetails.toModel())
                )
                isLoading.value = false
                isDownloading.value = false
                articleUrl.value = event.articleUrl
            }

            is Retry -> {
                // The wallet item's downloadId, which is null when no wallet item is set, is sent
                // as the entry's timestamp, together with the key's string form and the current
                // article model.
                val id = articleState.value.walletItem?.downloadId
                onMessage?.invoke(
                    ArticleEntry(
                        key = key.toString(),
                        timestamp = id,
                        article = articleState.value.articleDetails.toModel()
                    )
                )
            }

            is PlayDownloadableArticle -> {
                val developerId = articleState.value.articleDetails.contentItemInfo.appIdentifier
                println(developerId)
                // With a null appIdentifier the intent stays null. getLaunchIntentForPackage also
                // returns null for a package that has no launcher activity.
                val pack = developerId?.let { context.packageManager.getLaunchIntentForPackage(it) }
                // runCatching catches any failure from startActivity, for example
                // ActivityNotFoundException, and only prints it, so the collector keeps running.
                runCatching {
                    context.startActivity(pack)
                }.onFailure {
                    println("ERROR: Activity Not Found $it")
                }
            }

            is RatingSubmitted -> {
                // Of the three text messages, only Cancel passes true as the second argument;
                // rating and close pass false.
                onMessage?.invoke(SetTextAction(ratingText, false))
            }

            is Cancel -> {
                onMessage?.invoke(SetTextAction(cancelText, true))
            }

            is Close -> {
                onMessage?.invoke(SetTextAction(closeText, false))
            }

            else -> {}
        }
    }

}
