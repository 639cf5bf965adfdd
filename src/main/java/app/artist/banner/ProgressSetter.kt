/*
 * Function object that writes each reported progress value into the given Compose state.
 */
package app.artist.banner

import androidx.compose.runtime.MutableState

class ProgressSetter(
    private val progressState: MutableState<Int>
) : Function1<Int, Unit> {

    override fun invoke(progressValue: Int) {
        progressState.value = progressValue
    }
}
