package app.ui.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import w2.g0_2
import w2.i0_2

/**
 * Adapts the semantics into a SemanticsPropertyReceiver lambda via i0_2.a.
 */
class TabSemantics(
    val semantics: g0_2
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        i0_2.a(receiver, semantics)
    }
}
