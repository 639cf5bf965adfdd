/*
 * Renders a call-to-action button whose label comes from a string resource and whose look comes
 * from the ambient colour palette and style sheet, plus integer resources for corner radius and
 * font weight.
 */
package account

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Color
import app.ui.text.fontWeightOf as getFromInt
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.freshStateProvider as LocalStyleSheet

/**
 * The default background reads the palette's ctaBackground during composition; textRes must be a
 * valid string resource id, and textSize defaults to 17sp.
 */
@Composable
internal fun CtaButton(
  modifier: Modifier = Modifier,
  backgroundColor: Color = LocalColorPalette.current.ctaBackground,
  textRes: Int,
  textSize: TextUnit = 17.sp,
  onClick: () -> Unit,
) {
  // Corner radius and boldness come from integer resources, so they can differ per resource
  // configuration; horizontal padding is kept at 4dp, and the label uses the style sheet's h2 with
  // the palette's CTA text colour.
  Button(
    modifier = modifier,
    onClick = onClick,
    shape = RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius)),
    colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    contentPadding = PaddingValues(start = 4.dp, end = 4.dp),
    content = {
      Text(
        text = stringResource(id = textRes),
        style = LocalStyleSheet.current.h2.copy(
          color = LocalColorPalette.current.ctaText,
          fontSize = textSize,
          fontWeight = getFromInt(integerResource(id = R.integer.ctaBold)),
        ),
      )
    },
  )
}
