/*
 * Builds a settings-page button from a UIStructure, taking its colours and text style from the
 * page's UiDefaults providers and its corner radius and boldness from integer resources. A click
 * only reaches the page through onAction, so without it nothing happens.
 */
package app.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.pages.UiDefaults.freshStateProvider as FreshState
import app.pages.UiStructureProperties
import app.ui.action.DismissAction
import app.util.resolveStringOverride
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R

/**
 * The settings page's privacy button: the structure's title in a full-width outlined button. A
 * click sends [DismissAction], the message the profile's "NavToManageCookies" route sends too.
 */
@Composable
fun DataProtectionButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // Padding comes before height, so the button itself is 36dp tall inside 16dp side and 8dp top
    // and bottom margins, filling 52dp of height in all. The border uses textPrimary, the same
    // colour as the label, over a transparent fill.
    OutlinedButton(
        border = BorderStroke(1.dp, LocalColors.current.textPrimary),
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(bottom = 1.dp),
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).height(36.dp),
        onClick = { onAction?.invoke(DismissAction()) }
    ) {
        // A structure without a title gives an empty string, which still passes through
        // resolveStringOverride. A fixed 16sp line height keeps the label inside the 36dp button.
        Text(
            text = UiStructureProperties.getTitle(structure).orEmpty().resolveStringOverride(),
            style = FreshState.current.h4.copy(
                color = LocalColors.current.textPrimary,
                fontWeight = PageUtils.toFontWeight(integerResource(R.integer.ctaBold)),
                lineHeight = 16.sp
            )
        )
    }
}
