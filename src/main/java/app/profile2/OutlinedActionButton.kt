/*
 * Renders a transparent outlined button labelled with the "title" string from the structure's
 * data, after resolveStringOverride is applied to it. A tap passes a new ResumeAction to onAction,
 * if one is set. An outer Box adds spacing and applies the layout properties carried by the
 * structure. Inside it, the button has a fixed height, with a border and label that share the
 * palette's textPrimary color.
 */
package app.profile2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.freshStateProvider as FreshState
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.ui.common.properties
import app.pages.getData
import app.ui.action.ResumeAction
import json.layout.toModifier as withProperties
import app.ui.text.toFontWeight
import messages.PendingMessage
import app.util.resolveStringOverride
import androidx.compose.ui.graphics.Color
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

/**
 * Renders the structure's title in an outlined button; a click sends [ResumeAction].
 */
@Composable
fun renderOutlinedButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    profileState: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // The first padding insets every side by ButtonDefaults.IconSpacing, and the second adds the
    // top padding of ButtonDefaults.ContentPadding above that. The structure's properties are
    // applied last, so they act inside both paddings.
    Box(
        modifier = modifier.padding(ButtonDefaults.IconSpacing).padding(top = ButtonDefaults.ContentPadding.calculateTopPadding())
            .withProperties(structure.properties)
    ) {
        // The 1dp border uses the same textPrimary color as the label, and the fixed 32dp height
        // overrides the button's own minimum sizing.
        OutlinedButton(
            border = BorderStroke(1.dp, LocalColors.current.textPrimary),
            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
            contentPadding = PaddingValues(bottom = 1.dp),
            modifier = Modifier.height(32.dp),
            onClick = {
                onAction?.invoke(ResumeAction())
            }
        ) {
            // The title is read inside the button's content lambda, so it is fetched again
            // whenever that content recomposes.
            val title = structure.getData()["title"].asString
            val resolvedTitle = title.resolveStringOverride()
            // The h4 style is copied with the textPrimary color, a weight taken from an integer
            // resource through toFontWeight, and a 16sp line height.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = resolvedTitle,
                style = FreshState.current.h4.copy(
                    color = LocalColors.current.textPrimary,
                    fontWeight = integerResource(R.integer.ctaBold).toFontWeight(),
                    lineHeight = 16.sp,
                )
            )
        }
    }
}
