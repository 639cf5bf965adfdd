/*
 * Consumes player events and turns each one into a screen action: Resume and Idle go to the
 * activity's mainExecutor, PlayNextTrack opens the decoded article, and MoreArticlesReady either
 * asks the view model to fetch a collection or opens that collection's first entry. Articles move
 * between these steps as JSON strings written by toJson and read back by fromJson.
 * musicPlayerViewModel.state is read when each event arrives, so the MoreArticlesReady branch
 * depends on what is playing at that moment.
 */
package com.evtetra.app

import app.musicplayer.MusicPlayerViewModel
import app.player.PlayerEvent
import app.store.Action
import app.subscription.ArticleFiles
import app.subscription.PageUtils as ArticleMapper
import app.ui.action.RefreshAction
import app.ui.action.SetActiveAction
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.material.ModalBottomSheetState
import evtetra.artifact.rendering.ui.model.fromJson
import evtetra.artifact.rendering.ui.model.toJson

internal class ArticleEventCollector(
    private val bottomSheetState: ModalBottomSheetState,
    private val activity: MainActivity,
    private val musicPlayerViewModel: MusicPlayerViewModel,
    private val mainViewModel: MainViewModel
) : FlowCollector<PlayerEvent> {
    override suspend fun emit(value: PlayerEvent) {
        when (value) {
            is PlayerEvent.Resume -> {
                // Resume only marks the screen active while the sheet is visible; otherwise nothing
                // happens.
                if (bottomSheetState.isVisible) {
                    activity.mainExecutor(SetActiveAction(true))
                }
            }
            is PlayerEvent.Idle -> {
                activity.mainExecutor(RefreshAction())
            }
            is PlayerEvent.PlayNextTrack -> {
                val article = fromJson(value.articleJson)
                val localFile = ArticleFiles.getLocalFilePath(article)
                // exists is false when getLocalFilePath returns null or the path is not on disk,
                // and openArticle then gets true as its fourth argument.
                val exists = localFile?.let { File(it).exists() } ?: false
                MainScreenHelper.openArticle(
                    musicPlayerViewModel,
                    mainViewModel,
                    article,
                    !exists
                )
            }
            is PlayerEvent.MoreArticlesReady -> {
                // Each entry is mapped to an article model and serialized to JSON; null
                // collectionEntries give an empty list.
                val allArticles = value.collectionArticle.collectionEntries?.map {
                    toJson(
                        ArticleMapper.toArticleModel(
                            it
                        )
                    )
                } ?: listOf()

                val currentArticles =
                    musicPlayerViewModel.state.value.currentPlayableList
                if (currentArticles.isNullOrEmpty()) {
                    // Each JSON string is decoded again to read its id; a null id becomes an empty
                    // string, so currentIds keeps one entry per article, in the same order.
                    val currentIds: List<String> = allArticles.map { fromJson(it).id ?: "" }
                    // The value named imageUrl holds numFound, and a null count is sent as 0.
                    val imageUrl =
                        value.collectionArticle.numFound
                    mainViewModel.dispatch(
                        Action.FetchCollectionPurchasedArticles(
                            currentIds,
                            allArticles,
                            imageUrl ?: 0
                        )
                    )
                } else {

                    // Entries equal to an element of currentPlayableList are dropped; for example,
                    // all [a, b, c] minus current [a] leaves [b, c].
                    val remainingArticles = allArticles.minus(
                        currentArticles
                    )
                    // If collectionEntries is null or empty, no article is opened.
                    val firstArticle = value.collectionArticle.collectionEntries?.let {
                        it.firstOrNull()
                    }?.let {
                        ArticleMapper.toArticleModel(it)
                    }
                    if (firstArticle != null) {
                        // The first entry is opened with both Boolean flags false, along with the
                        // remaining list and the collection's numFound.
                        MainScreenHelper.openArticle(
                            musicPlayerViewModel,
                            mainViewModel,
                            firstArticle,
                            false,
                            false,
                            remainingArticles,
                            value.collectionArticle.numFound
                        )
                    }
                }
            }
            // Every other player event is ignored here.
            else -> Unit
        }
    }
}
