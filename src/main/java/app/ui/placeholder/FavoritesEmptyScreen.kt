/*
 * Renders the placeholder shown when there are no favorites: a tinted icon, a title, a description
 * and, in one of two modes, a sign-in button. The mode is a boolean read from
 * UiDefaults.getFalseProvider(). When it is false, the sign-description text and the button
 * appear. When it is true, only the like-description text appears. A placeholder value from
 * UiDefaults.placeholderProvider decides whether the two texts are centred or start-aligned, while
 * the column itself always centres the icon and the button. Tapping the button sends
 * SetConnectedAction(true) through the optional onAction callback.
 */
package app.ui.placeholder

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import app.ui.action.SetConnectedAction
import app.pages.UiDefaults
import app.ui.theme.SerializationUtils
import ro.orange.games.R

@Composable
fun FavoritesEmptyContent(
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // This one flag picks the description string below and also decides whether the button is
    // shown, so the two always change together.
    val isLikeMode = UiDefaults.getFalseProvider().current
    val placeholder = UiDefaults.placeholderProvider.current
    // A null placeholder, or any contentAlign other than exactly "center", gives false, so the
    // texts fall back to Alignment.Start.
    val isCentered = placeholder?.contentAlign == "center"
    val horizontalAlignment = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
    val modifier = Modifier
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val iconColor = SerializationUtils.colors().accent
        Image(
            painter = painterResource(id = R.drawable.ic_no_favorites),
            contentDescription = "No favorites",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(iconColor)
        )
        Text(
            text = stringResource(R.string.noFavoritesScreenTitle),
            modifier = Modifier.padding(start = 36.dp, top = 24.dp, end = 36.dp).align(horizontalAlignment),
            style = SerializationUtils.typography().h2.copy(color = SerializationUtils.colors().textPrimary)
        )
        Text(
            text = stringResource(
                if (!isLikeMode) R.string.noFavoritesScreenSignDescription else R.string.noFavoritesScreenLikeDescription
            ),
            modifier = Modifier.padding(start = 36.dp, top = 14.dp, end = 36.dp).align(horizontalAlignment),
            style = SerializationUtils.typography().h4.copy(color = SerializationUtils.colors().textSecondary)
        )
        if (!isLikeMode) {
            // Keyed on onAction, so a new callback gets a new click handler. With a null onAction
            // the click does nothing.
            val onAuth = remember(onAction) {
                {
                    onAction?.invoke(SetConnectedAction(true))
                    // The trailing Unit makes the lambda's type () -> Unit, as Button's onClick
                    // expects.
                    Unit
                }
            }

            Button(
                onClick = onAuth,
                modifier = Modifier.fillMaxWidth().padding(start = 36.dp, top = 24.dp, end = 36.dp).height(36.dp),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(backgroundColor = SerializationUtils.colors().accent),
                contentPadding = PaddingValues(bottom = 0.dp)
            ) {
                // The button's label is drawn by LoginButtonHolder.loginButtonLambda, which
                // receives this RowScope of the Button content.
                LoginButtonHolder.loginButtonLambda(this)
            }
        }
    }
}
