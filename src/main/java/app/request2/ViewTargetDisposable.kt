package app.request2

import android.view.View
import kotlinx.coroutines.Deferred
import util.getRequestManager

internal class ViewTargetDisposable(private val view: View, job: Deferred<ApiRequestHeadersConfig>) : Disposable {

    /**
     * Cancels the current request if the view's request manager is currently tracking this request.
     */
    override fun dispose() {
        // Grab the view's request manager.
        val viewRequestManager = view.getRequestManager()
        // Only the disposable the manager tracks now may dispose it, so a newer request on the
        // same view keeps running.
        synchronized(viewRequestManager) {
            // Request for the wrong view.
            if (this !== viewRequestManager.delegateRequest) return
        }

        // Request for the right view.
        view.getRequestManager().dispose()
    }

    /**
     * Volatile because trackRequest can swap in a restarted job for this same disposable.
     */
    @Volatile
    var job: Deferred<ApiRequestHeadersConfig> = job
}
