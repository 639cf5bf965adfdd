package app.request2

import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleObserver
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ViewTargetRequestManager(val view: View) : View.OnAttachStateChangeListener {

    var delegate: ViewTargetRequestDelegate? = null
    private var job: Job? = null
    var delegateRequest: ViewTargetDisposable? = null
        private set
    private var isAttached = false

    /**
     * Dispose and cancel the current request.
     */
    @Synchronized
    fun dispose() {
        // Cancels any cleanup still pending, so only the latest one runs.
        job?.cancel()
        job =
            GlobalScope.launch(Dispatchers.Main.immediate) {
                delegate?.let { localDelegate ->
                    localDelegate.job.cancel()
                    val target = localDelegate.target
                    if (target is LifecycleObserver) {
                        localDelegate.lifecycle.removeObserver(target)
                    }
                    localDelegate.lifecycle.removeObserver(localDelegate)
                }
                delegate = null
            }
        // Cleared at once, so any disposable disposing later no longer matches and returns early.
        delegateRequest = null
    }

    /**
     * Track a newly created request.
     */
    @Synchronized
    fun trackRequest(request: Deferred<ApiRequestHeadersConfig>): ViewTargetDisposable {
        // Reuse the current disposable when the request is restarted on the main thread after an attach.
        when {
            // Reuse needs an existing disposable, the main looper and an attach seen by
            // onViewAttachedToWindow; resetting isAttached limits it to one restart.
            delegateRequest != null && Looper.myLooper() == Looper.getMainLooper() && isAttached -> {
                // Clear out previous state.
                isAttached = false

                // Modify the existing request.
                delegateRequest!!.job = request
                return delegateRequest!!
            }
        }

        // A new request cancels pending dispose cleanup so it cannot clear the delegate
        // afterwards.
        job?.cancel()
        job = null

        // Create a new request.
        val disposable = ViewTargetDisposable(view, request)
        delegateRequest = disposable
        return disposable
    }

    /**
     * Restart the pending request when the view is attached.
     */
    override fun onViewAttachedToWindow(view: View) {
        val localDelegate = delegate ?: return
        isAttached = true

        // Restart the current request.
        localDelegate.imageLoader.enqueue(localDelegate.request)
    }

    /**
     * Cancel the current request because the view is already detached.
     */
    override fun onViewDetachedFromWindow(v: View) {
        delegate?.let { localDelegate ->
            localDelegate.job.cancel()
            val target = localDelegate.target
            if (target is LifecycleObserver) {
                localDelegate.lifecycle.removeObserver(target)
            }
            localDelegate.lifecycle.removeObserver(localDelegate)
        }
    }
}
