package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import app.message.PendingMessage
import app.theme.LocalTheme

// The theme's darkTheme flag ("true") selects the dark logo variant.
@Composable
fun LogoHeader(
    modifier: Modifier = Modifier,
    showSearch: Boolean,
    onAction: (PendingMessage) -> Unit,
) {
    val context = LocalContext.current
    val theme = LocalTheme.current
    // Only the exact string "true" matches; any other value selects the light logo.
    val logoDrawable = if (theme.darkTheme == "true") "ic_logo_dark" else "ic_logo"
    // The name lookup is cached per drawable name; getIdentifier returns 0 for a missing drawable,
    // which painterResource cannot load.
    val logoRes = remember(logoDrawable) {
        context.resources.getIdentifier(logoDrawable, "drawable", context.packageName)
    }

    // The background comes before the padding, so it fills the whole HeaderHeight, and the 12dp
    // top padding is taken from that height.
    Row(
        modifier = modifier
            .height(HeaderHeight)
            .background(theme.backgroundColor)
            .padding(start = 16.dp, end = 16.dp, top = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The requested 100dp is capped by the row's height left after the top padding.
        Image(
            painter = painterResource(logoRes),
            contentDescription = "Logo",
            modifier = Modifier.wrapContentWidth().height(100.dp),
        )
        Row {
            // The spacer only exists with search, so without it the profile button sits flush at
            // the end.
            if (showSearch) {
                SearchButton(onAction = onAction)
                Spacer(modifier = Modifier.width(10.dp))
            }
            ProfileButton(onAction = onAction)
        }
    }
}
