/*
 * Reacts once to the current download state. While downloading, it stores the download id in
 * progress and runs the downloader for that id, copying each progress value into progressState. On
 * completion it sets progress to 100 and raises the completed flag.
 */
package app.dataprotection

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.articledetails.DownloadState
import app.download.state.DownloadViewModel

suspend fun ObserveDownloadStateCoroutine(
    downloadState: State<DownloadState>,
    downloader: DownloadViewModel,
    context: Context,
    progress: MutableState<Long?>,
    progressState: MutableIntState,
    completedState: MutableState<Boolean>

){
    // The state is read once per call, and any other state leaves all outputs untouched.
    val state = downloadState.value
    when (state) {
        is DownloadState.Downloading -> {
            progress.value = state.downloadId
            downloader.download(
                context = context,
                id = state.downloadId
            ) { progMeter ->
                progressState.intValue = progMeter
            }
        }

        is DownloadState.Completed -> {
            progressState.intValue = 100
            completedState.value = true
        }

        else -> {}
    }
}
