/*
 * Wraps construction and field reads of the platform BackEvent. Callers create one from touch
 * position, progress and swipe edge, and read each value back through the getters.
 */
package androidx.activity

import android.window.BackEvent

internal object a_2 {

    fun a(
        touchX: Float,
        touchY: Float,
        progress: Float,
        swipeEdge: Int
    ): BackEvent {
        return BackEvent(touchX, touchY, progress, swipeEdge)
    }

    fun b(backEvent: BackEvent): Float {
        return backEvent.progress
    }

    fun c(backEvent: BackEvent): Int {
        return backEvent.swipeEdge
    }

    fun d(backEvent: BackEvent): Float {
        return backEvent.touchX
    }

    fun e(backEvent: BackEvent): Float {
        return backEvent.touchY
    }
}
