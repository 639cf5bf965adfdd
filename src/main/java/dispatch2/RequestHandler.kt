/*
 * Forwards each dispatch to one Dispatcher instance and reports idle while that dispatcher's
 * activeCount is zero.
 */
package dispatch2

import runtime.Applier
import runtime.Callbacks
import runtime.Request

class RequestHandler
{
    val handler = Dispatcher()

    fun dispatch(applier: Applier, request: Request, callback: Callbacks.Callback) = handler.dispatch(applier, request, callback)

    fun isIdle() = handler.activeCount == 0
}
