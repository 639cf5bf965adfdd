package app.ui.text

import androidx.compose.ui.text.font.FontWeight

/** Font weights by their number; see [fontWeightOf]. */
object FontWeights {
    fun fromValue(weight: Int): FontWeight = fontWeightOf(weight)
}
