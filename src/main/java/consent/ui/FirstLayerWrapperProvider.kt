/*
 * Builds a full-size FrameLayout wrapping the popup container, with the controller's or theme's
 * background color.
 */
package consent.ui

import android.view.View
import android.widget.FrameLayout

/** Builds the wrapper layout holding the popup container. */
internal fun FirstLayerController.createWrapperLayout(): FrameLayout =
    FrameLayout(context).apply {
        // Starts hidden until show() or showWithTransition sets its visibility.
        visibility = View.INVISIBLE
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(container)
        (backgroundColor ?: theme.colors.backgroundColor)?.let(::setBackgroundColor)
    }
