/*
 * Holds Java-callable static helpers around the Kotlin coroutine intrinsics, plus a mutable
 * listener slot and arrays of framework attribute IDs. The helpers create a coroutine without
 * starting it and wrap an existing continuation with its context's interceptor.
 */
package app.analytics

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import app.proto.s6_2

internal object ContinuationHelpers : s6_2 {
    /**
     * Process-wide mutable slot, initially null; nothing here sets or reads it.
     */
    @JvmField
    var currentDispatcher: AnalyticsListener? = null

    /**
     * Framework attribute IDs, in the shape passed to obtainStyledAttributes when reading styled
     * attributes.
     */
    @JvmField
    val ANIMATED_STATE_LIST_ATTRS = intArrayOf(
        android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
        android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration
    )

    @JvmField
    val ITEM_ATTRS = intArrayOf(android.R.attr.id, android.R.attr.drawable)

    @JvmField
    val TRANSITION_ATTRS = intArrayOf(
        android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
        android.R.attr.reversible
    )

    /**
     * The returned continuation runs the block only when it is resumed with Unit, and the block's
     * result or exception goes to completion. Because it is not intercepted, it runs on the
     * resuming thread unless it is passed through intercept first.
     */
    @JvmStatic
    fun <T> createUnintercepted(block: suspend () -> T, completion: Continuation<T>): Continuation<Unit> {
        return block.createCoroutineUnintercepted(completion)
    }

    /**
     * Same as createUnintercepted, but the block runs with the given receiver as this.
     */
    @JvmStatic
    fun <R, T> createUninterceptedWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ): Continuation<Unit> {
        return block.createCoroutineUnintercepted(receiver, completion)
    }

    /**
     * Wraps the continuation with the ContinuationInterceptor from its context, such as a
     * dispatcher; with no interceptor, the continuation itself comes back.
     */
    @JvmStatic
    fun <T> intercept(continuation: Continuation<T>): Continuation<T> {
        return continuation.intercepted()
    }
}
