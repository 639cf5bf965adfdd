/*
 * Builds the splash screen: a full-screen box whose vertical gradient comes from the splashColors
 * string array, centering a column that holds the logo and then the caller's content. Any color
 * string that fails to parse is replaced by the palette's splash background color, so the gradient
 * keeps one stop per array entry.
 */
package app.ui.composables

import app.subscription.parseColorOrNull as parseColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun Content(
    extraContent: @Composable () -> Unit
) {
    // The logo height is 30% of the screen height in dp, truncated to an integer; for example, an
    // 800 dp screen gives 240.
    val screenHeight = (LocalConfiguration.current.screenHeightDp * 0.3).toInt()
    val splashColors = stringArrayResource(R.array.splashColors)
    val backgroundColors = splashColors.map { color ->
        parseColor(color) ?: UiDefaults.colorPaletteProvider.current.splashBackgroundColor
    }

    // With an empty color array the box gets no background brush at all.
    Box(
        modifier = if (splashColors.isEmpty()) {
            Modifier.fillMaxSize()
        } else {
            Modifier
                .fillMaxSize()
                .background(brush = Brush.verticalGradient(backgroundColors))
        },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = painterResource(R.drawable.ic_splash_logo),
                contentDescription = "Splash Logo",
                modifier = Modifier
                    .wrapContentSize()
                    .height(screenHeight.dp)
            )
            // The caller's content is drawn directly under the logo, inside the same centered
            // column.
            extraContent()
        }
    }
}
