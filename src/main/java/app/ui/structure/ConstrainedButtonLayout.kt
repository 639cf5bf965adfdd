/*
 * Stacks an optional leading slot above a lazy list of fixed-order slots, inside a full-width
 * layout whose height follows its content. The leading Box and the list are tied together by
 * constraint references, so the list's top edge follows whichever anchor exists. The caller's
 * modifier and vertical arrangement are applied only to the list, not to the outer layout.
 */
package app.ui.structure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.theme.AppColors as LayoutColors

/**
 * A full-width [ConstraintLayout] holding an optional [leadingContent] box and a
 * [LazyColumn] built from the remaining slots.
 */
@Composable
fun ConstrainedButtonLayout(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical,
    colors: LayoutColors,
    leadingContent:  @Composable (() -> Unit)? = null,
    trailingContent: @Composable (() -> Unit)? = null,
    iconContent:     @Composable (() -> Unit)? = null,
    labelContent:    @Composable (() -> Unit)? = null,
    bodyContent:     @Composable (() -> Unit)? = null,
    suffixContent:   @Composable (() -> Unit)? = null,
    lineCount: Int=1,
    extraContent: @Composable (() -> Unit)? = null,
    content: @Composable (() -> Unit),
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // The leading box is anchored to the top and the list sits below it, or below the top
        // when there is no leading content.
        val (leadingRef, listRef) = createRefs()

        // The same null test is repeated in the list's top link below, so the two checks must stay
        // in step or the list would be linked to a reference that was never placed.
        if (leadingContent != null) {
            Box(Modifier.constrainAs(leadingRef) { top.linkTo(parent.top) }) {
                leadingContent()
            }
        }

        LazyColumn(
            modifier = modifier.constrainAs(listRef) {
                top.linkTo(if (leadingContent != null) leadingRef.bottom else parent.top)
                // Linking the bottom to the parent as well holds the list between its top anchor
                // and the parent's bottom edge.
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = verticalArrangement
        ) {
            // Every slot gets a list entry even when its lambda is null, so the list holds six
            // single entries plus lineCount body entries: seven with the default lineCount of 1.
            item { trailingContent?.invoke() }
            item { iconContent?.invoke() }
            item { labelContent?.invoke() }
            // bodyContent is drawn once per entry, so with lineCount 3 it appears three times in a
            // row, and with 0 it is left out entirely.
            items(lineCount) { bodyContent?.invoke() }
            item { suffixContent?.invoke() }
            item { extraContent?.invoke() }
            item { content() }
        }
    }
}
