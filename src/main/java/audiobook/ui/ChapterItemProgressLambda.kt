/*
 * Writes each progress value reported by a chapter download into progressState, which makes its
 * readers recompose.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ChapterItemProgressLambda(private val progressState: MutableState<Int>) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        progressState.value = p1
    }
}
