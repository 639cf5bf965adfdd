/*
 * Function object that passes a semantics receiver and its SemanticsConfig to applySemantics, so
 * it can serve as a semantics lambda.
 */
package app.artist.banner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import semantics.SemanticsConfig
import semantics.applySemantics

class SemanticsSetter(
    private val config: SemanticsConfig
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        applySemantics(semanticsPropertyReceiver, config)
    }
}
