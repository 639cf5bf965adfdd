package account

import androidx.activity.y_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import l0.Text
import ro.orange.games.R
import app.pages.LocalColorPalette
import app.pages.LocalStyleSheet

internal object DiscoverButtonContent {
  /**
   * Kept as a lambda value rather than a function, so callers can pass it straight in as button
   * content.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.discover),
      style = LocalStyleSheet.current.d.copy(
        textAlign = TextAlign.Center,
        color = LocalColorPalette.current.ctaText,
        fontSize = y_2.r(15),
      ),
    )
  }
}
