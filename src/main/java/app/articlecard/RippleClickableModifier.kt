package app.articlecard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * composed allows remember here; bounded = false lets the ripple spread past
 * the element.
 */
fun Modifier.rippleClickable(onClick: () -> Unit) = this.composed {
    clickable(
        indication = ripple(bounded = false),
        interactionSource = remember { MutableInteractionSource() },
    ) {
        onClick() // Call the provided onClick lambda
    }
}
