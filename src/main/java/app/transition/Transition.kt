package app.transition

import app.request2.ApiRequestHeadersConfig

/**
 * Start a transition animation on a target.
 */
interface Transition {
    /** Run the transition animation. */
    fun transition()

    /** Creates new instances of [Transition]. */
    interface Factory {

        // Builds the transition for one result; NoTransition and CrossFadeTransition ignore any
        // result type they don't handle.
        fun create(target: TransitionTarget, result: ApiRequestHeadersConfig): Transition

        companion object {
            /** A [Factory] that always returns a [NoTransition]. */
            @JvmField
            val DEFAULT: Factory = NoTransition.Factory()
        }
    }
}
