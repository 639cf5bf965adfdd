/*
 * Supplies two composable label contents for a subscription button, each a single Text whose style
 * and colour come from the UiDefaults providers, read at composition time.
 */
package plancard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.pages.UiDefaults
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R

object SubscriptionButtons {
    val subscribeButtonInfo: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.subscribe),
            style = UiDefaults.freshStateProvider.current.h2.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonTextColor
            )
        )
    }

    /**
     * The smaller h5 type and 0.7 alpha set this label apart from the full-colour h2 subscribe
     * label.
     */
    val subscribedButtonInfo: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.stringResource(R.string.subscribed),
            style = UiDefaults.freshStateProvider.current.h5.copy(
                color = UiDefaults.colorPaletteProvider.current.buttonTextColor.copy(alpha = 0.7f)
            )
        )
    }
}
