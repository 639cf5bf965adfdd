package app.ui.structure

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsLambda(
    private val semanticsTag: w2.g0_2?,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * The tag may be null and is passed on unchecked.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        w2.i0_2.a(
            semantics,
            semanticsTag,
        )
    }
}
