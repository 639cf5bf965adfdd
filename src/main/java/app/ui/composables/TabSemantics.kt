/*
 * The file-level suppression lets the code use library members the compiler would otherwise report
 * as invisible, so a Measurer can be installed as a semantics designInfoProvider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.composables

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Adapts the semantics into a SemanticsPropertyReceiver lambda via designInfoProvider.
 */
internal class TabSemantics(
    val semantics: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each call replaces any designInfoProvider already set on the receiver.
        receiver.designInfoProvider = semantics
    }
}
