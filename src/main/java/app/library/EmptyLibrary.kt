/*
 * Shows the library's empty state: an accent-tinted icon, a centered title and a description whose
 * text depends on whether the user is connected, read from LocalIsConnected. When the user is not
 * connected, a login button also appears, and tapping it sends SetConnectedAction(true) through
 * the optional callback.
 */
package app.library

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.LocalIsConnected
import app.ui.action.SetConnectedAction
import app.ui.theme.AppTheme
import messages.PendingMessage
import ro.orange.games.R
import app.ui.theme.body
import app.ui.theme.headline

/**
 * If isConnectedAction is null, the button still appears for a signed-out user, but tapping it
 * does nothing.
 */
@Composable
fun EmptyLibraryScreen(
    isConnectedAction: ((PendingMessage) -> Unit)? = null,
) {
    // Read from a composition local, so a change in connection state recomposes this screen, which
    // swaps the description and shows or hides the button.
    val userValidated = LocalIsConnected.current

    // Fills the available space and centers children both ways, so the whole group sits in the
    // middle of the screen.
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_no_favorites),
            contentDescription = "No Library Items",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(AppTheme.colors.accent),
        )
        Text(
            text = stringResource(R.string.noLibraryItemsScreenTitle),
            modifier = Modifier.padding(start = 36.dp, top = 24.dp, end = 36.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline.copy(color = AppTheme.colors.titleText),
        )
        // When userValidated is true, LikeDescription is used; when it is false, SignDescription
        // is used.
        Text(
            text = stringResource(
                id = if (userValidated) R.string.noLibraryItemsScreenLikeDescription
                else R.string.noLibraryItemsScreenSignDescription
            ),
            modifier = Modifier.padding(start = 36.dp, top = 14.dp, end = 36.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.copy(color = AppTheme.colors.bodyText),
        )
        if (!userValidated) {
            // The integer resource goes to RoundedCornerShape(percent), so it is a percentage of
            // the shorter side; on this 32dp-high button, each unit adds 0.32dp of radius.
            // PaddingValues(bottom = 0.dp) sets all four sides to zero, replacing the default
            // button padding so the content fits the 32dp height.
            Button(
                onClick = { isConnectedAction?.invoke(SetConnectedAction(true)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 36.dp, top = 24.dp, end = 36.dp)
                    .height(32.dp),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
                contentPadding = PaddingValues(bottom = 0.dp),
            ) {
                // The button's RowScope is passed explicitly as this to the shared login content.
                LoginButtonComposables.loginButtonContent(this)
            }
        }
    }
}
