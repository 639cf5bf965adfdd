package app.search

import androidx.navigation.NavController
import app.ui.action.ActionCallback
import java.io.Serializable

class CloseAndInvokeCallback(
    private val session: NavController,
    private val payload: Serializable?,
) :
    () -> Unit {
    override fun invoke() {
        // The screen is popped first, so any callback runs after navigating back; other payload
        // types are ignored.
        session.popBackStack()
        val payload = payload
        // The payload is only run when it is a callback
        if (payload == null || payload is ActionCallback) {
            (payload as ActionCallback?)?.invoke()
        }
    }
}
