/*
 * Holds one reusable button-content lambda that shows the discover string, centred, at 15sp, using
 * the style sheet's h4 and the palette's CTA text colour.
 */
package account

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.freshStateProvider as LocalStyleSheet

internal object DiscoverButtonContent {
  /**
   * Typed with a RowScope receiver so it can be passed straight into a Button's content slot, as
   * ButtonContentHolder does.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.discover),
      style = LocalStyleSheet.current.h4.copy(
        textAlign = TextAlign.Center,
        color = LocalColorPalette.current.ctaText,
        fontSize = 15.sp,
      ),
    )
  }
}
