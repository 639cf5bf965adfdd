package app.transition

import android.graphics.drawable.Drawable
import view.callbacks.DrawableListener

/** A [DrawableListener] that supports `Transition`s. */
interface TransitionTarget : DrawableListener {

    /** The currently displayed [Drawable]. */
    val drawable: Drawable?
}
