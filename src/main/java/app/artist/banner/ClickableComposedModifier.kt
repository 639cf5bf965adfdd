/*
 * Adds a click handler with an unbounded ripple to a given modifier, and must be called during
 * composition.
 */
package app.artist.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class ClickableComposedModifier(private val onClick: () -> Unit) {

    @Composable
    fun apply(modifier: Modifier): Modifier {
        // remember keeps one interaction source across recompositions, so ripple state is not
        // reset while the element stays in composition.
        val interactionSource = remember { MutableInteractionSource() }
        return modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(bounded = false),
            onClick = onClick
        )
    }

}
