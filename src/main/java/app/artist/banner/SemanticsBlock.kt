/*
 * Function object that applies a SemanticsConfig to a semantics receiver through applySemantics,
 * so it can serve as a semantics block.
 */
package app.artist.banner

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import semantics.SemanticsConfig
import semantics.applySemantics

class SemanticsBlock(
    private val config: SemanticsConfig
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        applySemantics(semanticsPropertyReceiver, config)
    }
}
