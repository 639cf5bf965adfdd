/*
 * Packages a HeroTitle call with its text and modifier as an object that can be passed around and
 * invoked inside composition.
 */
package audiobook.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.composables.HeroTitle

internal class HeroContentRecomposer(
    private val changedBits: Int,
    private val flags: Int,
    private val modifier: Modifier,
    private val text: String?
) {
    @Composable
    operator fun invoke() {
        HeroTitle(text = text, modifier = modifier)
    }
}
