package app.articlecard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import w2.g0_2
import w2.i0_2

/**
 * Semantics block that passes the receiver and semanticsModifier to i0_2.a.
 */
internal class SemanticsLambda(private val semanticsModifier: g0_2) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        i0_2.a(semantics, semanticsModifier)
    }
}
