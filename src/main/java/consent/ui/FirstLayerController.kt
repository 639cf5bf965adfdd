package consent.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import gv.UiTheme

/**
 * Class to manage first layer popup
 */
class FirstLayerController(
    val context: Context,
    val theme: UiTheme,
    var container: PopupContainer,
    val immediate:Boolean
) {
    /** Optional background color for the wrapper; the theme's color is used when null. */
    val backgroundColor: Int? = null

    // Lazily created wrapper around the container, used as a transition target.
    private val containerHolder = lazy { createWrapperLayout() }
    /**
     * Resolves to the same instance as wrapperLayout and creates it on first access.
     */
    private val rootHolder = lazy<View> { wrapperLayout }

    /**
     * Makes the first-layer popup visible, posting to the main thread when [immediate] is set.
     */
    fun show() {
        // When posted, the views stay unchanged until the main looper runs the block; otherwise
        // the caller must already be on the main thread.
        if (immediate) {
            Handler(Looper.getMainLooper()).post {
                wrapperLayout.visibility = View.VISIBLE
                container.visibility = View.VISIBLE
            }
        } else {
            wrapperLayout.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
        }
    }

    /** Wrapper layout containing the container. */
    val wrapperLayout: FrameLayout get() = containerHolder.value

    /** Root view (wrapper for transitions). */
    val rootView: View get() = rootHolder.value

    /**
     * Applies visibility transitions to [container] and [wrapperLayout] and optionally runs [onEnd]
     * when the wrapper's transition ends.
     *
     * Both transitions last 300ms.
     *
     * @param spec layout specification for transitions
     * @param onEnd optional callback when transition completes
     */
    fun showWithTransition(spec: LayoutSpec, onEnd: (() -> Unit)? = null) {
        val slideTransition: Transition = Slide(spec.defaultHeight).apply {
            setDuration(300L)
            addTarget(container)
        }
        TransitionManager.beginDelayedTransition(container, slideTransition)
        // The visibility comes from spec.padding: 0 (VISIBLE) for Compact, 4 (INVISIBLE) for
        // Expanded.
        container.setVisibility(spec.padding)

        val fadeTransition: Transition = Fade(spec.variant).apply {
            setDuration(300L)
            addTarget(wrapperLayout)
            // onEnd is attached to the wrapper's fade only, never to the container's slide.
            onEnd?.let { addListener(TransitionCallbackAdapter(it)) }
        }
        TransitionManager.beginDelayedTransition(wrapperLayout, fadeTransition)
        wrapperLayout.setVisibility(spec.padding)
    }

    /** Listener that runs a callback when a transition ends. */
    private class TransitionCallbackAdapter(private val onEnd: () -> Unit) : Transition.TransitionListener {
        /**
         * Only onTransitionEnd runs onEnd; the other callbacks do nothing.
         */
        override fun onTransitionEnd(transition: Transition) = onEnd()
        override fun onTransitionStart(transition: Transition) = Unit
        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
    }

    companion object
}
