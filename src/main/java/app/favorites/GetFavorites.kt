package app.favorites

import com.evtetra.business.content.models.FavoritesContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The favourite ids of [contentType] (see [TrackFavoritesCoroutine]), again on every change.
 */
fun FavoritesCases.getFavorites(contentType: FavoritesContentType): Flow<List<String>> = flow {
    TrackFavoritesCoroutine(this@getFavorites, contentType, this)
}
