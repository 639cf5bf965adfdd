package audiobook.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

class SemanticsLambda2(
    private val properties: Measurer
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    /**
     * Passes each semantics receiver, together with the captured measurer, to one call.
     */
    override fun invoke(p1: SemanticsPropertyReceiver) {
        w2.i0_2.a(p1, properties)
    }
}
