/*
 * Renders each substructure of a UIStructure as an expandable card inside a lazy column. Each
 * child's JSON data supplies a "title" and a "subTitle". ExpandableRow shows the title with an
 * arrow and, when opened, the subtitle parsed as HTML in a platform text view. Each row holds its
 * own expanded flag in saveable state, starting collapsed. Tapping either the card or the arrow
 * flips that flag, which together drives the arrow rotation, the title color animation and the
 * card's size animation. isExpanded only reads the state's value and is used for every check of
 * the flag.
 */
package app.about.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import messages.PendingMessage
import app.pages.UiDefaults
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

@Composable
fun StructureList(
    structure: UIStructure, modifier: Modifier = Modifier,
    key: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
) {
    val structures: List<UIStructure> = structure.substructures
    // The 20 dp spacer is emitted before the list, in whatever layout the caller places this
    // composable.
    Spacer(modifier = Modifier.height(20.dp))
    LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        val myListSize: Int = structures.size
        // items(count) composes rows lazily by index, so a child's data is only read when its row
        // comes into view.
        items (myListSize) { index ->
            val child = structures.get(index)
            // Each child's data must be a JSON object with string "title" and "subTitle" members.
            // A missing key makes get return null, and the following asString call fails.
            val titleString = child.data.asJsonObject.get("title").asString
            val subTitleString = child.data.asJsonObject.get("subTitle").asString
            ExpandableRow(titleString.toString(), subTitleString.toString())
            // A 1 dp divider in the palette's divider color follows every row, including the last
            // one.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .background(UiDefaults.colorPaletteProvider.current.divider)
            )
        }
    }
}

fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExpandableRow(title: String, subTitle:String) {
    // rememberSaveable keeps the flag across recomposition and configuration changes, scoped to
    // this row's position in the list.
    val expandedState = rememberSaveable { mutableStateOf(false) }
    // The arrow turns from 0 to 180 degrees when the row opens, so the drop-down icon points the
    // other way while expanded.
    val rotationState = animateFloatAsState(targetValue = if (isExpanded(expandedState)) 180f else 0f)
    val ct = if (!isExpanded(expandedState)) {
        UiDefaults.colorPaletteProvider.current.text
    } else {
        UiDefaults.colorPaletteProvider.current.textSelected
    }
    // The title and the arrow tint share this animated color, moving from text to textSelected
    // when expanded and back when collapsed.
    val titleColor = animateColorAsState(targetValue = ct)
    val tint = UiDefaults.colorPaletteProvider.current.text
    // animateContentSize smooths the height change over 300 ms when the subtitle view appears or
    // disappears.
    Card(
        onClick = { expandedState.value = !isExpanded(expandedState) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
            .animateContentSize(animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)),
        border = BorderStroke(0.dp, UiDefaults.colorPaletteProvider.current.border),
        elevation = 0.dp,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, modifier = Modifier.weight(1f), color = titleColor.value)
                IconButton(
                    modifier = Modifier.rotate(rotationState.value),
                    onClick = { expandedState.value = !isExpanded(expandedState) },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.arrow_drop_down),
                        contentDescription = "Ment Drop Down Arrow",
                        tint = titleColor.value,
                    )
                }
            }
            // The subtitle view exists only while expanded, so collapsing removes it from
            // composition, and reopening creates a new TextView through the factory.
            if (isExpanded(expandedState)) {
                // Color and size are taken before the AndroidView block because the view takes an
                // ARGB int and a float. The float setter treats its value as sp, so 14.sp is
                // passed as 14.
                val textColor = tint.toArgb()
                // The factory sets the styling once, while update runs on each recomposition and
                // parses the HTML again; compact mode separates block elements with single line
                // breaks.
                val textSize = 14.sp
                // the subtitle is HTML, so it is shown in a platform TextView
                AndroidView(
                    factory = { context ->
                        val textView = AppCompatTextView(context)
                        textView.setTextColor(textColor)
                        textView.textSize = textSize.value
                        textView
                    },
                    update = { textView ->
                        textView.text = HtmlCompat.fromHtml(subTitle, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    },
                )
            }
        }
    }
}
