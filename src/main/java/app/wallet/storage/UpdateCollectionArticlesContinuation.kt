/*
 * Writes the given status as a Track row for each article id unless the stored row rules it out.
 * It then reloads the whole wallet and emits it to the source's state.
 */
package app.wallet.storage

import app.wallet.local.ItemStatus
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.CoroutineScope

internal class UpdateCollectionArticlesContinuation(
    val articleIds: List<String>,
    val source: DefaultUserWalletStorageSource,
    val itemStatus: ItemStatus,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (str in articleIds) {
            val obroTroItem =
                source.queries.queryItemByArticleId(str, ContentType.Track.value).executeAsOneOrNull()
            // Tracks already downloading or playable keep their stored status
            if (obroTroItem != null && (
                        (
                                itemStatus === ItemStatus.Downloading &&
                                        obroTroItem.status == ItemStatus.Downloading.value
                                ) ||
                                obroTroItem.status == ItemStatus.Playable.value
                        )
            ) {
                // For example, a stored Downloading track is skipped when Downloading is requested
                // but written when any other status is; a stored Playable track is always skipped.
                continue
            }
            // Rows are written with a null download id and package identifier and with
            // isCollection false.
            source.queries.insertItem(str, ContentType.Track.value, itemStatus.value, null, null, false)
        }
        source._userWalletState.emit(source.loadWallet())
    }
}
