/*
 * Writes each progress percent from the header download into progressState, which drives the
 * progress ring in AudiobookContent.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class HeroBannerProgressLambda(
    private val progressState: MutableState<Int>
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        progressState.value = p1
    }
}
