/*
 * Holds reusable composable content lambdas for dialogs: a close icon and two centred rows of step
 * icons. Every tint is read from the colour palette provider's current value, so colours follow
 * whichever palette is provided where the lambda is composed. The two step rows use a
 * LazyItemScope receiver, so they can only be invoked as items of a lazy list.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette

/**
 * The only icon here with a content description, so accessibility services announce it as Close.
 */
val closeIconContent: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = LocalColorPalette.current.text
    )
}

/**
 * Three 40 dp icons sit side by side with no spacing, centred horizontally and aligned to the top
 * of the row.
 */
val recommendStepsContent: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_recommend),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LocalColorPalette.current.primary
        )
        // The middle icon uses the accent tint, which sets it apart from the primary-tinted icons
        // on either side.
        Icon(
            painter = painterResource(id = R.drawable.ic_then),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LocalColorPalette.current.accent
        )
        Icon(
            painter = painterResource(R.drawable.ic_accept),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LocalColorPalette.current.primary
        )
    }
}

val settingsStepsContent: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Padding comes after size, so the slot stays 40 dp wide but the icon is drawn in 30 dp,
        // leaving a 10 dp gap before the toggle icon.
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .padding(end = 10.dp),
            tint = LocalColorPalette.current.primary
        )
        Icon(
            painter = painterResource(R.drawable.ic_toggle_button),
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = LocalColorPalette.current.accent
        )
    }
}
