/*
 * Holds reusable composable content: a close icon tinted with the theme's secondary text colour,
 * filter labels for one device or for all devices, and a centred, resource-driven button label.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.util.AppUtils
import app.device.Device
import ro.orange.games.R

/**
 * Each lambda is created once by this object, so callers pass the same instances across
 * recompositions.
 */
object PurchaseDialogLambdas {

    /**
     * The palette is read during composition, so the tint follows the current theme.
     */
    val closeIcon: @Composable () -> Unit = {
        val icon = painterResource(R.drawable.ic_close)
        val colors = UiDefaults.colorPaletteProvider.current
        Icon(icon, "Close", tint = colors.textSecondary)
    }

    /**
     * A device with no display name gets an empty label instead of failing.
     */
    val textItem: @Composable (Device) -> Unit = { item ->
        FilterLabelText.render(item.displayName ?: "")
    }

    /**
     * This label is a fixed string, not a string resource.
     */
    val allFilterLabel: @Composable () -> Unit = {
        FilterLabelText.render("All")
    }

    /**
     * The RowScope receiver lets this lambda serve directly as a button's content slot.
     */
    val deviceLimitButton: @Composable RowScope.() -> Unit = {
        val localizedString: String = stringResource(R.string.deviceLimitDialogButton)
        val typography = UiDefaults.freshStateProvider.current
        val baseStyle = typography.h2
        val colors = UiDefaults.colorPaletteProvider.current
        // The label uses the theme's base typography, recoloured with buttonText, and its weight
        // comes from the ctaBold integer resource.
        Text(
            localizedString,
            style = baseStyle.copy(
                color = colors.buttonText,
                fontWeight = AppUtils.fontWeight(integerResource(R.integer.ctaBold)),
                textAlign = TextAlign.Center
            )
        )
    }

}
