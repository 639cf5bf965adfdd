/*
 * Has the shape of a coroutine block: when invoked with a scope and continuation, it starts a
 * download through the download view model and sends progress updates into progressState through
 * ProgressSetter.
 */
package app.artist.banner

import android.content.Context
import androidx.compose.runtime.MutableState
import app.download.state.DownloadViewModel
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class HeroPlaybackCoroutine(
    private val downloadViewModel: DownloadViewModel,
    private val context: Context,
    private val connectedModel: UserObroTroItem?,
    private val connectedId: String?,
    private val progressState: MutableState<Int>
) : Function2<CoroutineScope, Continuation<Unit>, Any> {

    override fun invoke(
        coroutineScope: CoroutineScope,
        continuation: Continuation<Unit>
    ) {
        // A null connectedModel is still passed along, with -1L as its download id; the scope and
        // continuation are not used.
        downloadViewModel.download(
            context,
            connectedModel,
            connectedModel?.downloadId ?: -1L,
            connectedId,
            onProgress = ProgressSetter(
                progressState
            )
        )
    }
}
