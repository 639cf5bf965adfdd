/*
 * Shows a full-width banner with a wifi icon, a no-internet message and a Retry button, and passes
 * retries on to the caller's action. Connectivity is read from the context's connectivityState()
 * on each composition. It counts as online only when its value equals SearchEvent.Idle. That one
 * flag drives both the button's look and whether a click reaches action. Online gives an
 * accent-filled button with onAccent text and no border. Otherwise the background is
 * Color.Unspecified, the text uses the disabled colour and a 1 dp disabled border is drawn.
 */
package app.ui.placeholder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.events.SearchEvent
import app.subscription.connectivityState
import app.ui.theme.SerializationUtils
import ro.orange.games.R

object NoInternetScreen {
@Composable
fun NoInternetContent(
    action: () -> Unit
) {
    val connectivity = LocalContext.current.connectivityState().value
    val isOnline = connectivity == SearchEvent.Idle
    var noInternet = stringResource(R.string.noInternet)
    var retryText = stringResource(R.string.retry)
    val background = SerializationUtils.colors().surface
    Row(
        modifier = Modifier.wrapContentHeight(Alignment.CenterVertically).fillMaxWidth().background(background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_wifi),
            contentDescription = null,
            modifier = Modifier
                .size(35.dp)
                .padding(start = 8.dp, end = 8.dp),
            colorFilter = ColorFilter.tint(SerializationUtils.colors().accent)
        )
        Text(
            text = noInternet,
            modifier = Modifier.padding(8.dp).weight(1f),
            color = SerializationUtils.colors().textPrimary
        )
        val buttonColor = if (isOnline) SerializationUtils.colors().accent else Color.Unspecified
        // Retry only reacts while the connection is available
        val onClick = remember(isOnline, action) {
            {
                if (isOnline) {
                    action()
                }
            }
        }

        Button(
            onClick = onClick,
            modifier = Modifier.padding(16.dp).height(32.dp),
            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
            border = BorderStroke(if (!isOnline) 1.dp else 0.dp, SerializationUtils.colors().disabled),
            colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
            contentPadding = PaddingValues(bottom = 0.dp)
        ) {
            Text(
                text = retryText,
                style = SerializationUtils.typography().h4.copy(
                    color = if (isOnline) SerializationUtils.colors().onAccent else SerializationUtils.colors().disabled
                )
            )
        }
    }
}
}
