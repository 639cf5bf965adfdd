/*
 * Provides the two 32 dp header icon buttons, profile and search, each drawn inside
 * ClickableContainer. Taps go out as PendingMessage actions through an optional callback, and a
 * null callback makes a tap do nothing. Icons are looked up by drawable name at runtime in the
 * app's package and cached with remember. Theme colors and the login and premium flags are read
 * from composition locals.
 */
package app.ui.structure

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.ui.action.OpenPathAction
import app.ui.action.ProfileAction
import messages.PendingMessage
import app.pages.LocalIsLoggedIn
import app.theme.LocalIsPremium
import app.pages.UiDefaults.colorPaletteProvider as LocalTheme
import ro.orange.games.R

/**
 * Three cases pick the icon. A logged-in premium user sees ic_profile_premium, and a logged-in
 * regular user sees ic_profile. A logged-out user sees the compiled-in ic_profile_default tinted
 * with the theme icon color, whatever the premium flag.
 */
@Composable
fun ProfileButton(onAction: ((PendingMessage) -> Unit)? = null) {
    val context = LocalContext.current
    val theme = LocalTheme.current
    val isLoggedIn = LocalIsLoggedIn.current
    val isPremium = LocalIsPremium.current
    val profileDrawable = if (isPremium) "ic_profile_premium" else "ic_profile"
    // Keyed on the drawable name, so the lookup reruns only when the premium flag flips;
    // getIdentifier returns 0 when no drawable has that name.
    val profileRes = remember(profileDrawable) {
        context.resources.getIdentifier(profileDrawable, "drawable", context.packageName)
    }
    // The looked-up id is computed even when logged out, but it is used only for logged-in users.
    val iconRes = if (isLoggedIn) profileRes else R.drawable.ic_profile_default
    ClickableContainer(
        modifier = Modifier.size(32.dp),
        content = {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "Profile",
                modifier = Modifier.size(32.dp),
                // Logged-out users get the default icon tinted with the theme color.
                colorFilter = if (!isLoggedIn) ColorFilter.tint(theme.iconColor) else null,
            )
        },
        onClick = { onAction?.invoke(ProfileAction()) },
    )
}

/**
 * The search icon is always tinted with the theme icon color, and a tap sends OpenPathAction with
 * the path "Search".
 */
@Composable
fun SearchButton(onAction: ((PendingMessage) -> Unit)? = null) {
    val context = LocalContext.current
    val theme = LocalTheme.current
    // With no remember key, the id is resolved once while this button stays in composition.
    val iconRes = remember {
        context.resources.getIdentifier("ic_search", "drawable", context.packageName)
    }
    ClickableContainer(
        modifier = Modifier.size(32.dp),
        content = {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "search",
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(theme.iconColor),
            )
        },
        onClick = { onAction?.invoke(OpenPathAction("Search")) },
    )
}
