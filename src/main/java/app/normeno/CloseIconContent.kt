/*
 * Builds a composable that draws the filled close icon in black, with its accessibility
 * description taken from the field's negative button text after string-override resolution.
 */
package app.normeno

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.login.DynamicField
import app.util.AppUtils

internal fun CloseIconContent(icon: DynamicField): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = AppUtils.resolveStringOverride(icon.negativeButtonText),
        tint = Color.Black
    )
}
