/*
 * Builds a screen's top action bar in one of two layouts, chosen from the remote configuration's
 * content alignment. ActionBarContent passes a click handler and title to topBarForAlignment,
 * which delegates to centeredTopBar (a Material TopAppBar with a centered title) or to startTopBar
 * (a plain Row with the chevron and title at the start). Both layouts wrap the back chevron in
 * ThrottledAction, calling the given action if there is one and otherwise navigating up. Both also
 * reserve a 70×50 dp slot at the end for optional action content.
 */
package app.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults.colorPaletteProvider
import app.pages.LocalRemoteConfiguration as remoteConfigurationProvider
import ui.render.ThrottledAction
import androidx.navigation.NavController

@Composable
fun iconButton(
    action: (() -> Unit)? = null,
    navController: NavController? = null
) {
    // The 56 dp minimum width plus the 5 dp start inset keeps the chevron at the leading edge,
    // with a steady footprint beside the title.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 56.dp)
            .padding(start = 5.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        IconButton(
            onClick = ThrottledAction {
                // Without an explicit action, fall back to the navigation controller.
                if (action != null) {
                    action()
                } else {
                    // The safe call means that when both action and navController are null, a tap
                    // does nothing.
                    navController?.navigateUp()
                }
            },
            modifier = Modifier
                .layoutId("iconButton")
        ) {
            TabIcons.chevronIconAlt()
        }
    }
}

@Composable
fun centeredTopBar(
    action: (() -> Unit)? = null,
    navController: NavController? = null,
    label: String,
    actions: (@Composable BoxScope.() -> Unit)? = null
) {
    // Both side slots share this size, so the title, which fills the remaining width, sits
    // visually centered between two equal 70 dp boxes.
    val sideModifier = Modifier
        .width(70.dp)
        .height(50.dp)

    TopAppBar(
        title = {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 4.dp),
                color = colorPaletteProvider.current.contentColor,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        navigationIcon = {
            Box(
                modifier = sideModifier,
                contentAlignment = Alignment.CenterStart
            ) {
                // Uses the same fallback as iconButton: the explicit action runs first, and
                // otherwise the navigation controller navigates up.
                IconButton(
                    onClick = ThrottledAction {
                        if (action != null) {
                            action()
                        } else {
                            navController?.navigateUp()
                        }
                    },
                    modifier = Modifier
                        .layoutId("iconButton")
                ) {
                    TabIcons.chevronIconAlt()
                }
            }
        },
        actions = {
            Box(
                modifier = sideModifier,
                contentAlignment = Alignment.Center
            ) {
                // With no actions the box is still laid out at 70 dp, which preserves the symmetry
                // that keeps the title centered.
                actions?.invoke(this)
            }
        },
        backgroundColor = colorPaletteProvider.current.topBarBackground,
        elevation = 0.dp
    )
}

@Composable
fun startTopBar(
    action: (() -> Unit)? = null,
    navController: NavController? = null,
    label: String,
    actionsContent: (@Composable BoxScope.() -> Unit)? = null
) {
    // SpaceBetween pushes the icon-and-title group to the start and the actions box to the end
    // edge of the 56 dp row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconButton(
                action = action,
                navController = navController
            )

            // wrapContentWidth lets the title take only its own width. maxLines 1 with an ellipsis
            // truncates long labels instead of wrapping them.
            Text(
                text = label,
                color = colorPaletteProvider.current.contentColor,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 4.dp),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Box(
            modifier = Modifier
                .width(70.dp)
                .height(50.dp),
            contentAlignment = Alignment.Center
        ) {
            actionsContent?.invoke(this)
        }
    }
}


// Picks the centered or start-aligned bar from the remote configuration's content alignment.
@Composable
fun topBarForAlignment(
    action: (() -> Unit)? = null,
    navController: NavController? = null,
    label: String,
    actionsContent: (@Composable BoxScope.() -> Unit)? = null
) {
    val configuration = remoteConfigurationProvider.current

    // Only the exact string "center" selects the centered bar. A null configuration, a missing
    // value, or anything else such as "start" falls through to startTopBar.
    if (configuration?.contentAlign == "center") {
        centeredTopBar(action, navController, label, actionsContent)
    } else {
        startTopBar(action, navController, label, actionsContent)
    }
}

/**
 * A screen's action bar: the back chevron running [navigation] and the [title], aligned as the
 * remote configuration says.
 */
@Composable
fun ActionBarContent(navigation: app.ui.actionbar.ActionBarNavigation, title: String) {
    // Only action and label are passed, so navController stays null. If navigation.onClick is
    // null, tapping the chevron does nothing.
    topBarForAlignment(action = navigation.onClick, label = title)
}
