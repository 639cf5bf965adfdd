/*
 * Shows a full-screen no-internet message with a retry button, and sends the app to that screen.
 * ErrorContent reads connectivity on each composition. Only when the state equals SearchEvent.Idle
 * does it show the filled retry button that calls reloadAction; otherwise it shows a disabled
 * outlined button. Back presses finish the activity. navigateToError puts the callback in a bundle
 * under "data" and navigates to the destination found by the "ErrorScreen" route, and the
 * extension form delegates to it.
 */
package app.ui.composables

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.BackHandler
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
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.search.events.SearchEvent
import app.subscription.connectivityState
import ui.render.ThrottledAction
import app.ui.action.ActionCallback
import app.ui.structure.renderLogoHeader
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.pages.UiDefaults.colorPaletteProvider
import ro.orange.games.R
import app.ui.theme.body
import app.ui.theme.headline

@Composable
internal fun ErrorContent(reloadAction: () -> Unit, showLogo: Boolean = true) {
    val noInternet = stringResource(R.string.noInternet)
    val pleaseCheckInternet = stringResource(R.string.pleaseCheckInternet)
    val retry = stringResource(R.string.retry)
    // Connectivity counts as available only when the state equals SearchEvent.Idle. Any other
    // value picks the disabled-button branch, and the value is read again on each recomposition.
    val internetAccessible = LocalContext.current.connectivityState().value == SearchEvent.Idle
    // This assumes the composition's context is an Activity. Any other context makes the cast
    // throw a ClassCastException.
    val activity = LocalContext.current as Activity
    val isDarkTheme = colorPaletteProvider.current.isDarkTheme()

    // The constant key runs the log once, when ErrorContent enters composition, and not again on
    // later recompositions.
    LaunchedEffect(key1 = true, block = {
        Log.d("ErrorContent", noInternet)
    })

    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The header is optional. The inner column takes the remaining height either way.
        if (showLogo) {
            renderLogoHeader()
        }
        // Message and retry button take the space left under the logo
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The dark-theme flag from the palette picks the drawable variant.
            Image(
                painter = painterResource(id = if (isDarkTheme) R.drawable.ic_no_internet_dark else R.drawable.ic_no_internet),
                contentDescription = "No internet",
                contentScale = ContentScale.Fit,
            )
            Text(
                text = noInternet,
                modifier = Modifier.padding(start = 36.dp, top = 24.dp, end = 36.dp),
                textAlign = TextAlign.Center,
                style = appTypography().headline.copy(color = appColors().errorTitle),
            )
            Text(
                text = pleaseCheckInternet,
                modifier = Modifier.padding(start = 36.dp, top = 14.dp, end = 36.dp),
                textAlign = TextAlign.Center,
                style = appTypography().body.copy(color = appColors().errorMessage),
            )
            if (internetAccessible) {
                // The onClick lambda captures internetAccessible as read at this composition, so a
                // tap calls reloadAction based on that reading. The Int passed to
                // RoundedCornerShape is a percentage of the button size, not a dp radius.
                Button(
                    onClick = { if (internetAccessible) reloadAction() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 36.dp, top = 24.dp, end = 36.dp)
                        .height(32.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = appColors().ctaBackground),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    contentPadding = PaddingValues(bottom = 0.dp),
                ) {
                    Text(text = retry)
                }
            } else {
                // In this branch enabled is always false, so the ThrottledAction wrapping an empty
                // block never runs. The button only shows the retry label in disabled colors.
                OutlinedButton(
                    onClick = ThrottledAction { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 36.dp, top = 24.dp, end = 36.dp)
                        .height(32.dp),
                    enabled = internetAccessible,
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    contentPadding = PaddingValues(0.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = appColors().ctaDisabledBackground),
                ) {
                    Text(text = retry)
                }
            }
        }
    }
    // While ErrorContent is composed, back closes the whole activity instead of popping the
    // navigation stack.
    BackHandler(enabled = true, onBack = { activity.finish() })
}

/**
 * A null action is still stored under "data", so the destination must handle a missing callback.
 * If no destination matches the route, findDestination yields null and nothing navigates.
 */
internal fun navigateToError(navController: NavController, action: ActionCallback?) {
    val bundle = Bundle().apply {
        putSerializable("data", action)
    }
    navController.findDestination("ErrorScreen")?.id?.let {
        navController.navigate(
            resId = it,
            args = bundle,
        )
    }
}

/**
 * Both functions compile to a static navigateToError(NavController, ActionCallback) in the same
 * file class. The JvmName avoids that JVM signature clash.
 */
@JvmName("navigateToErrorFrom")
internal fun NavController.navigateToError(nextAction: ActionCallback?) = navigateToError(this, nextAction)
