package ui.render

/**
 * 一个应用时间限制的装饰器。任一动作被调用后，在 500 毫秒内，不会再调用任何动作。
 *
 * @property function 被限流的操作。
 */
class ThrottledAction(
    private val function: () -> Unit,
) : () -> Unit {
    /**
     * Because the timestamp lives in the companion, calling any instance blocks every instance for
     * 500 ms.
     */
    companion object {
        // 所有实例共享的上次调用时间
        var lastClickTime: Long? = null

        /** The same shared time, under the name the click handlers read it by. */
        var lastInvokedAt: Long?
            get() = lastClickTime
            set(value) { lastClickTime = value }
    }

    private fun invokeThrottled() {
        val last = lastClickTime
        if (last != null && System.currentTimeMillis() - last < 500L) return
        function()
        // The time is stored after the action returns, so the window starts when the action
        // finishes. If the action throws, nothing is stored and the next call runs.
        lastClickTime = System.currentTimeMillis()
    }

    override fun invoke() = invokeThrottled()

    /** Runs the action, unless an action ran in the last 500 ms. */
    fun perform() = invokeThrottled()
}
