/*
 * Holds three composable lambdas for a payment screen: a centred title and the labels for the
 * confirm and cancel buttons. Each lambda gets its text through AppUtils.resolveStringOverride.
 * Each lambda styles its text from the theme's freshState and colorPalette, which it reads from
 * MaterialTheme during composition.
 */
package app.payment.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.colorPalette
import app.ui.theme.freshState
import app.ui.theme.titleStyle
import app.ui.theme.buttonStyle
import app.util.AppUtils
import ro.orange.games.R

internal object PaymentComposables {

    /**
     * The override is looked up with the literal "{Portal}" as its key. If the result still holds
     * that token, as in "Pay in {Portal}", the token becomes the app_name string. A result without
     * the token is shown unchanged.
     */
    val titleLambda: @Composable () -> Unit = {
        val template = AppUtils.resolveStringOverride("{Portal}")
        val title = LocalContext.current.getString(R.string.app_name)
        Text(
            // The {Portal} placeholder is replaced with the app name
            text = template.replace("{Portal}", title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 28.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.freshState.titleStyle.copy(
                color = MaterialTheme.colorPalette.textColor
            )
        )
    }

    /**
     * The RowScope receiver lets this lambda fill a Row-based button content slot. Its text uses
     * buttonTextColor, while cancel and the title use textColor.
     */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = AppUtils.resolveStringOverride("paymentOptions.confirm"),
            style = MaterialTheme.freshState.buttonStyle.copy(
                color = MaterialTheme.colorPalette.buttonTextColor
            )
        )
    }

    val cancelButtonLambda: @Composable () -> Unit = {
        Text(
            text = AppUtils.resolveStringOverride("paymentOptions.cancel"),
            style = MaterialTheme.freshState.buttonStyle.copy(
                color = MaterialTheme.colorPalette.textColor
            )
        )
    }
}
