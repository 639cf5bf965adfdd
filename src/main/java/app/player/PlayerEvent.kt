/*
 * Closed set of player events: payload-free singletons such as Pause and Complete, plus data
 * classes for a next or new track, a seek and newly loaded articles. Because it is sealed, it can
 * be matched exhaustively.
 */
package app.player

import com.evtetra.business.content.models.CollectionArticle

sealed class PlayerEvent {

    object Idle : PlayerEvent()
    object Resume : PlayerEvent()
    object Pause : PlayerEvent()
    object Complete : PlayerEvent()
    data class PlayNextTrack(val articleJson: String) : PlayerEvent()
    object Reset : PlayerEvent()
    data class StartNewTrack(
        val streamingDestination: String? = null,
        val isDownloaded: Boolean,
        val articleJson: String
    ) : PlayerEvent()

    data class SeekToPosition(val position: Long) : PlayerEvent()

    /**
     * currentPlayableList defaults to null, as streamingDestination does above.
     */
    data class MoreArticlesReady(
        val collectionArticle: CollectionArticle,
        val currentPlayableList: List<String>? = null
    ) : PlayerEvent()
}
