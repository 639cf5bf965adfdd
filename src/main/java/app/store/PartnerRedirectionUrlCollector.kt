/*
 * Turns each emitted item into one outcome: a null url navigates back, otherwise the url and
 * claimed flag go to the store as an intent.
 */
package app.store

import app.remote.models.RemoteDataItem
import kotlinx.coroutines.flow.FlowCollector

class PartnerRedirectionUrlCollector(
    private val store: AppStore,
    private val onAction: (NavigationEvent) -> Unit
) :  FlowCollector<RemoteDataItem> {

    override suspend fun emit(value: RemoteDataItem) {

        value.url.also {
          if(it == null) onAction(NavigationEvent.Back)
            else store.sendIntent(Action.PublishPartnerRedirectionUrl(url = it, isClaimed =value.claimed))
        }

    }
}
