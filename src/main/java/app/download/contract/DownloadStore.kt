/*
 * Turns download intents into DownloadState. Start builds the download helper from the component's
 * application on the Main dispatcher and publishes Downloading with the id it reports back. Later
 * progress reports map straight to states, and no effect is ever published here.
 */
package app.download.contract

import app.articledetails.DownloadState
import app.connector.runWithDispatcher
import app.download.state.DownloadManagerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore

/**
 * Holds the state of one download: Start hands the file to the system DownloadManager, and the
 * progress reports move the state along.
 */
class DownloadStore(
    scope: CoroutineScope
) : BaseStore<DownloadState, DownloadIntent, DownloadEffect>(scope, DownloadState.Idle) {

    /**
     * Results go out through statePublisher instead of being returned, and the current state is
     * never read, so each intent's outcome ignores it.
     */
    override suspend fun reduce(
        state: DownloadState,
        intent: DownloadIntent,
        statePublisher: (DownloadState) -> Unit,
        effectPublisher: (DownloadEffect) -> Unit
    ) {
        // A pause falls back to Idle and a failure becomes Cancelled.
        when (intent) {
            is DownloadIntent.Start -> runWithDispatcher(Dispatchers.Main) { component ->
                DownloadManagerHelper(component.getApplication()).enqueueDownload(
                    intent.url,
                    intent.path,
                    intent.item?.contentType ?: ""
                ) { downloadId, _ -> statePublisher(DownloadState.Downloading(downloadId)) }
            }
            is DownloadIntent.Downloading -> statePublisher(DownloadState.Downloading(intent.downloadId))
            is DownloadIntent.Paused -> statePublisher(DownloadState.Idle)
            is DownloadIntent.Completed -> statePublisher(DownloadState.Completed)
            is DownloadIntent.Failed -> statePublisher(DownloadState.Cancelled)
        }
    }
}
