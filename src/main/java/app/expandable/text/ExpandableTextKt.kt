/*
 * ExpandableText shows a description clipped to four lines and reveals a read more/less button
 * only after a layout pass reports that the clipped text overflows. The Text's onTextLayout
 * callback stores each layout result in remembered state. A LaunchedEffect keyed on that result
 * then decides whether the button should appear. Once shown, the button is never hidden again, so
 * after expanding (which removes the overflow) it stays available for collapsing.
 */
package app.expandable.text

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.ui.composables.TabButton
import ro.orange.games.R

@Composable
fun ExpandableText(description: String) {
    // Latches to true on the first overflowing collapsed layout and is never set back to false in
    // this function.
    var buttonsState by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    // Each new layout result written here changes the LaunchedEffect key, which relaunches the
    // overflow check below.
    val textLayoutResultState: MutableState<TextLayoutResult?> = remember { mutableStateOf(null) }

    // Show the read more/less toggle once the collapsed text overflows
    LaunchedEffect(textLayoutResultState.value) {
        val textLayoutResult = textLayoutResultState.value ?: return@LaunchedEffect
        // Only a collapsed layout counts, so a layout measured with Int.MAX_VALUE lines cannot
        // turn the toggle on.
        if (!isExpanded && textLayoutResult.hasVisualOverflow) {
            buttonsState = true
        }
    }

    val freshState = UiDefaults.freshStateProvider.current
    val colorState = UiDefaults.colorPaletteProvider.current

    // Starts from the theme's subtitle1 and overrides only the colour and a 14sp size, so every
    // other attribute comes from the theme.
    val descriptionStyle = freshState.subtitle1.copy(
        color = colorState.bodyTextColor,
        fontSize = 14.sp
    )

    Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = description,
            maxLines = if (isExpanded) Int.MAX_VALUE else 4,
            style = descriptionStyle,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.animateContentSize(),
            onTextLayout = {
                textLayoutResultState.value = it
            }
        )

        if (buttonsState) {
            Spacer(Modifier.height(14.dp))
            // Each click flips isExpanded, which recomposes the text's line limit, the label and
            // the arrow rotation together.
            TabButton(Modifier.height(36.dp), color = colorState.buttonBackgroundColor, onClick = {
                isExpanded = !isExpanded
            }, content = {
                Text(
                    text = stringResource(if (isExpanded) R.string.readLess else R.string.readMore),
                    style = freshState.h4.copy(
                        color = colorState.accentColor,
                        lineHeight = 16.sp
                    )
                )
                Spacer(Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_drop_down),
                    contentDescription = null,
                    modifier = Modifier.rotate(if (isExpanded) 180F else 0F),
                    tint = colorState.accentColor
                )
            })
        }
    }
}
