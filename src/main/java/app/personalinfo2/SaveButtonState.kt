/*
 * Pairs whether the save button is enabled with the colour used to draw it.
 */
package app.personalinfo2

import androidx.compose.ui.graphics.Color

data class SaveButtonState(
    val isEnable: Boolean,
    val color: Color
)
