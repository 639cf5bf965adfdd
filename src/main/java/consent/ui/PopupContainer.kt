package consent.ui

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import gv.UiTheme

/**
 * Container for consent popup views with layout transitions.
 */
@SuppressLint("ViewConstructor")
class PopupContainer(
    context: Context,
    val config: UiTheme,
    val themedContext: ContextThemeWrapper
) : FrameLayout(themedContext) {
    /**
     * Built with themedContext and added as this container's child during construction.
     */
    val contentLayout: FrameLayout = FrameLayout(themedContext).apply {
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }.also(::addView)

    /**
     * Applies background color to container.
     *
     * @param color background color for the content layout; null keeps the current background
     */
    fun applyBackground(color: Int?) {
        // Replaces any existing tag with -1 on every call.
        tag = -1
        if (color != null) {
            contentLayout.setBackgroundColor(color)
        }
        // The params are reset on every call, filling this container in both dimensions.
        contentLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }
}
