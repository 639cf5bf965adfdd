package app.articledetails

import androidx.activity.a0_2
import app.content.mapper.ArticleMapper
import app.content.mapper.ContentTypeMapper
import app.di.ServiceLocator
import app.gamedetails.JsonConfigurer
import app.remote.models.ArticleDto
import appcontainer.application
import appcontainer.config
import analytics.AppServices as PackedSizeHelpers
import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.ArtWorksGroups
import com.evtetra.business.content.models.Article
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.json.Json
import store.EffectPublisher
import store.StatePublisher
import structure.Structure

/**
 * Fetches the details structure of the game (the structure named in the intent, with the game's
 * id) and publishes its article, its artworks and its sections. A failed fetch clears the loading
 * flag and sends NetworkError, which the view model reports (the error screen).
 */
suspend fun loadGameDetailsData(
    intent: ArticleCommand.GetGameDetails,
    statePublisher: StatePublisher<ArticleDetailsState>,
    state: ArticleDetailsState,
    store: ArticleDetailsStore,
    effects: EffectPublisher<ArticleEvent>,
) {
    val component = PackedSizeHelpers.connector
    ServiceLocator.provideInboxStore(component.application, component.config)
        .fetch(intent.structureName, mapOf("id" to intent.gameId))
        .onStart { statePublisher(state.copy(isLoading = true)) }
        .catch { error ->
            store.handlePermissionException(error, store.subscriptionScope, null) { }
            statePublisher(state.copy(isLoading = false))
            effects(ArticleEvent.NetworkError)
        }
        .collect { result ->
            val article = result.findArticle()
            if (article == null) {
                statePublisher(state.copy(isLoading = false))
                effects(ArticleEvent.NetworkError)
                return@collect
            }
            // Videos come before the pictures; each video shows the first picture as thumbnail
            // until it plays.
            val videos = article.trailers.filter { it.isVideo() }
            val pictures = (article.trailers.filterNot { it.isVideo() } + article.screenshots)
            val thumbnail = (pictures + article.banners + article.covers).firstOrNull { it.url != null }?.url
            val loaded =
                state.copy(
                    isLoading = false,
                    articleDetails = article,
                    artworks = videos + pictures,
                    videoThumbnails = if (thumbnail == null) emptyMap() else videos.associateWith { thumbnail },
                    substructures = result.substructures,
                    relatedArticles = result.substructures.firstOrNull { it.data["articles"] is List<*> },
                    currentlyPlayingIndex = if (intent.autoPlayVideoEnabled && videos.isNotEmpty()) 0 else null,
                )
            statePublisher(loaded)
            // The user's own score, when the user has rated the game before
            UserRatingFetcher(loaded, statePublisher)(component)
        }
}

/** True for the artwork classes that the carousel plays. */
fun ArtWorkData.isVideo(): Boolean =
    artworkClass == ArtWorksGroups.TRAILER.group || artworkClass == ArtWorksGroups.VIDEO_GAMEPLAY.group

/**
 * The article the structure describes: the first "article" (or "itemData") object found in the
 * structure's data, the structure itself first, then its substructures in order.
 */
private fun Structure.findArticle(): Article? {
    (data["article"] ?: data["itemData"])?.let { articleOf(it) }?.let { return it }
    return substructures.firstNotNullOfOrNull { it.findArticle() }
}

/** Reads a structure data value (maps and lists as Gson reads them) as an article, or null. */
fun articleOf(data: Any): Article? = runCatching {
    val dto = Json(builderAction = JsonConfigurer).decodeFromString(ArticleDto.serializer(), Gson().toJson(data))
    ArticleMapper(a0_2, ContentTypeMapper()).toDomain(dto)
}.getOrNull()

/** Runs [InvalidateButtonStateContinuation] with the app's component. */
suspend fun invalidateButtonState(
    intent: ArticleCommand.InvalidateButtonState,
    statePublisher: StatePublisher<ArticleDetailsState>,
    state: ArticleDetailsState,
    store: ArticleDetailsStore,
    effects: EffectPublisher<ArticleEvent>,
) = InvalidateButtonStateContinuation(intent, statePublisher, state, store, effects)(PackedSizeHelpers.connector)

/** Runs [SubmitUserRatingAction] in this scope with the app's component. */
suspend fun CoroutineScope.submitUserRatingAction(
    store: ArticleDetailsStore,
    state: ArticleDetailsState,
    intent: ArticleCommand.SubmitUserRating,
    statePublisher: StatePublisher<ArticleDetailsState>,
    effects: EffectPublisher<ArticleEvent>,
) = SubmitUserRatingAction(store, state, intent, statePublisher, effects)(this, PackedSizeHelpers.connector)

/**
 * Follows the signed-in state for as long as the store's scope lives, refreshing the
 * authentication flag and the purchase buttons on each change.
 */
suspend fun ArticleDetailsStore.loadProfile() = InternalCollectorContinuation(this)()

/** The article's id, under the name the store's option requests use. */
val Article.articleId: String get() = id
