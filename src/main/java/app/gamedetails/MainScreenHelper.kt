package app.gamedetails

import androidx.compose.runtime.MutableState

/** Writes each progress report (0 to 100) of a followed download into downloadsProgressState. */
class MainScreenHelper(private val downloadsProgressState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        downloadsProgressState.value = progress
    }
}
