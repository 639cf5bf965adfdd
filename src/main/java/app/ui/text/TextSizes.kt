package app.ui.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A text size of [value] sp that keeps its size whatever font scale the user has set, for labels
 * in fixed-size places (tabs, buttons, badges).
 */
@Composable
fun scaledSp(value: Int): TextUnit = (value / LocalDensity.current.fontScale).sp

@Composable
@JvmName("scaledSpOf")
fun Int.scaledSp(): TextUnit = scaledSp(this)

/** The font weight of a weight number such as R.integer.ctaBold (700 is bold). */
fun fontWeightOf(weight: Int): FontWeight = FontWeight(weight.coerceIn(1, 1000))

@JvmName("toFontWeightOf")
fun Int.toFontWeight(): FontWeight = fontWeightOf(this)
