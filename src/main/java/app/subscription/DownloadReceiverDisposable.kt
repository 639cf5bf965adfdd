/*
 * Unregisters a lazily held DownloadReceivers instance from the activity when its Compose effect
 * is disposed.
 */
package app.subscription

import androidx.compose.runtime.DisposableEffectResult
import com.evtetra.app.MainActivity
import com.evtetra.mca.receivers.DownloadReceivers

class DownloadReceiverDisposable(
    private val activity: MainActivity,
    private val receiver: Lazy<DownloadReceivers>
) : DisposableEffectResult {
    override fun dispose() {
        // The receiver must already be registered on this same activity.
        activity.unregisterReceiver(receiver.value)
    }
}
