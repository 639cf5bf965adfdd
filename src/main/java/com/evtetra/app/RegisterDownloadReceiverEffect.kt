/*
 * Compose disposable effect that registers the lazily created download receiver for
 * DownloadManager download-complete broadcasts. It returns a DownloadReceiverDisposable built from
 * the same activity and Lazy.
 */
package com.evtetra.app

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.subscription.DownloadReceiverDisposable
import com.evtetra.mca.receivers.DownloadReceivers

internal class RegisterDownloadReceiverEffect(
    private val activity: MainActivity,
    private val receiver: Lazy<DownloadReceivers>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // From Android 13 (TIRAMISU), registering a runtime receiver requires an export flag, so
        // RECEIVER_EXPORTED is passed. Older versions use the overload that takes no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(
                receiver.value,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(
                receiver.value,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
        // Reading receiver.value above creates the receiver on first use; the disposable gets the
        // Lazy itself, not the value.
        return DownloadReceiverDisposable(
            activity,
            receiver
        )
    }
}
