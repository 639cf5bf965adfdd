package app.articlecard

import androidx.compose.runtime.Composer
import w2.g0_2

/**
 * Slot lambda: calls semanticsModifier.d and then the wrapped content, unless Compose lets the
 * group be skipped.
 */
internal class ContentSlot(
    private val semanticsModifier: g0_2,
    private val content: Function2<Composer, Int, Unit>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump past this group
        if (((changed and 0xb) xor 0x2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else
        {
            semanticsModifier.d(composer, 8)
            content.invoke(composer, 6)
        }
    }
}
