/*
 * A semantics block that can be passed where a SemanticsPropertyReceiver.() -> Unit is expected;
 * the suppressions give access to internal constraintlayout members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.articlecard

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that sets semanticsModifier as the receiver's designInfoProvider.
 */
internal class SemanticsLambda(private val semanticsModifier: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = semanticsModifier
    }
}
