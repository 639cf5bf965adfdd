package app.articlecard

import androidx.compose.runtime.Composer
import w2.g0_2

internal class ContentSlotWrapper(
    private val semanticsModifier: g0_2,
    private val content: Function2<Composer, Int, Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits show no change and the composer allows skipping.
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else
        {
            semanticsModifier.d(composer, 8)
            content.invoke(composer, 6)
        }
    }
}
