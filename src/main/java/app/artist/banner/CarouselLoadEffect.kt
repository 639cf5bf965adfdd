/*
 * Drives the hero carousel's data and its auto-advance. run turns the shared index state into a
 * snapshotFlow and collects it with an ArticleCollector, which copies the fields of the entry at
 * each new index from the JSON array into the caller's MutableState objects. Each emission also
 * starts two lookups in the given scope, one for the favorite flag and one for the wallet item. It
 * then replaces the pending timer with one that moves the index forward after interval
 * milliseconds. That move changes the index the flow reads, so the flow emits again and the cycle
 * keeps going with no further calls; a manual index change takes the same path and resets the
 * timer.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.data.FavoritesRepository
import app.data.WalletRepository
import app.data.findItem
import app.data.isFavorite
import app.util.buildImageUrl
import app.util.AppUtils
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJsonObject

object CarouselLoadEffect {

    /**
     * Reading currentIndex.value inside the snapshotFlow block registers that state, so every
     * later write to it makes the flow recompute and emit the new value.
     */
    class IndexSupplier(private val currentIndex: MutableState<Int>) {
        operator fun invoke(): Int = currentIndex.value
    }

    class ArticleCollector(
        private val coroutineScope: CoroutineScope,
        private val entries: JsonArray,
        private val article: MutableState<ArticleModel>,
        private val contentType: MutableState<String>,
        private val isFullTrack: MutableState<Boolean>,
        private val screenWidthDp: Int,
        private val imageUrl: MutableState<String>,
        private val title: MutableState<String?>,
        private val artistName: MutableState<String?>,
        private val collectionName: MutableState<String?>,
        private val owner: MutableState<String?>,
        private val numberOfTracks: MutableState<String?>,
        private val duration: MutableState<String?>,
        private val releaseDate: MutableState<String?>,
        private val price: MutableState<JsonElement?>,
        private val collectionArticleId: MutableState<String?>,
        private val contentId: MutableState<String>,
        private val artist: MutableState<ArticleModel?>,
        private val favoritesRepository: FavoritesRepository,
        private val isFavorite: MutableState<Boolean>,
        private val walletRepository: WalletRepository,
        private val walletItem: MutableState<UserObroTroItem?>,
        private val interval: Long,
        private val entryCount: Int,
        private val currentIndex: MutableState<Int>
    ) : FlowCollector<Int> {
        /**
         * Holds the pending auto-advance job; it is replaced on every emit, so a timer started for
         * an earlier entry is cancelled before the new one starts.
         */
        private var loadJob: Job? = null

        /**
         * value is the index to show and must lie in 0 until entries.size(); showEntries resets an
         * out-of-range saved index to 0 and advanceIndex wraps, which keeps values in that range.
         */
        override suspend fun emit(value: Int) {
            val entry = entries.get(value).asJsonObject
            article.value = entry.fromJsonObject()
            // contentType and id are read without runCatching, so each entry needs both as
            // strings; if either is missing, emit throws and the collection ends.
            contentType.value = entry.get("contentType").asString
            isFullTrack.value = contentType.value == "FULL_TRACK_MUSIC"
            imageUrl.value = buildImageUrl(entry.get("imageUrl")?.asString, screenWidthDp)
            // Each optional field is wrapped in runCatching: an absent key makes get return null
            // and the call on it throws, a JSON null throws from asString, and both cases end as
            // null in the state.
            title.value = runCatching { entry.get("title").asString }.getOrNull()
            artistName.value = runCatching { entry.get("artistName").asString }.getOrNull()
            collectionName.value = article.value.collectionInfo?.name
            owner.value = runCatching { entry.get("owner").asString }.getOrNull()
            numberOfTracks.value = runCatching { entry.get("numberOfTracks").asString }.getOrNull()
            duration.value = runCatching { entry.get("duration").asString }.getOrNull()
            releaseDate.value = runCatching { entry.get("releaseDate").asString }.getOrNull()
            // Takes the first element of the prices array; a missing prices key yields null
            // through the safe calls, and a value that is not an array throws inside runCatching,
            // which also gives null.
            price.value = runCatching { entry.get("prices")?.asJsonArray?.firstOrNull() }.getOrNull()
            // The cast fails when collectionInfo is not an object, and that failure also becomes
            // null.
            collectionArticleId.value = runCatching {
                (entry.get("collectionInfo") as JsonObject?)?.get("articleId")?.asString
            }.getOrNull()
            contentId.value = entry.get("id").asString
            val artistId = runCatching { entry.get("artistId").asString }.getOrNull()
            // Builds the artist model from artistId and the artistName just stored, using empty
            // strings when either is absent and the literal "ARTIST" as the last argument.
            artist.value = ArticleModel(artistId ?: "", artistName.value ?: "", null, "ARTIST")

            // The two lookups run concurrently with the rest of emit and write their results into
            // isFavorite and walletItem when they finish.
            coroutineScope.launch {
                isFavorite.value = favoritesRepository.isFavorite(contentId.value, contentType.value)
            }
            coroutineScope.launch {
                walletItem.value = walletRepository.findItem(contentId.value, contentType.value, article.value)
            }

            // Restarts the auto-advance timer for the newly shown entry.
            loadJob?.cancel()
            loadJob = coroutineScope.launch {
                delay(interval)
                // Stepping by 1 through advanceIndex wraps from the last entry back to 0, and that
                // index write re-enters emit through the snapshot flow.
                advanceIndex(entryCount, currentIndex, 1)
            }
        }
    }

    /**
     * Suspends for as long as the calling coroutine lives, because a snapshotFlow never completes
     * on its own; the field states passed in are filled by the collector it creates.
     */
    suspend fun run(
        coroutineScope: CoroutineScope,
        currentIndex: MutableState<Int>,
        entries: JsonArray,
        article: MutableState<ArticleModel>,
        contentType: MutableState<String>,
        isFullTrack: MutableState<Boolean>,
        screenWidthDp: Int,
        imageUrl: MutableState<String>,
        title: MutableState<String?>,
        artistName: MutableState<String?>,
        collectionName: MutableState<String?>,
        owner: MutableState<String?>,
        numberOfTracks: MutableState<String?>,
        duration: MutableState<String?>,
        releaseDate: MutableState<String?>,
        price: MutableState<JsonElement?>,
        collectionArticleId: MutableState<String?>,
        contentId: MutableState<String>,
        artist: MutableState<ArticleModel?>,
        favoritesRepository: FavoritesRepository,
        isFavorite: MutableState<Boolean>,
        walletRepository: WalletRepository,
        walletItem: MutableState<UserObroTroItem?>,
        interval: Long,
        entryCount: Int
    ) {
        val indexSupplier = IndexSupplier(currentIndex)

        snapshotFlow { indexSupplier.invoke() }
            .collect(
                ArticleCollector(
                    coroutineScope,
                    entries,
                    article,
                    contentType,
                    isFullTrack,
                    screenWidthDp,
                    imageUrl,
                    title,
                    artistName,
                    collectionName,
                    owner,
                    numberOfTracks,
                    duration,
                    releaseDate,
                    price,
                    collectionArticleId,
                    contentId,
                    artist,
                    favoritesRepository,
                    isFavorite,
                    walletRepository,
                    walletItem,
                    interval,
                    entryCount,
                    currentIndex
                )
            )
    }
}
