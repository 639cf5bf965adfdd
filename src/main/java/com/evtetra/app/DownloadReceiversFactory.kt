/*
 * Creates a new DownloadReceivers instance on every invocation and holds no state itself.
 */
package com.evtetra.app

import com.evtetra.mca.receivers.DownloadReceivers

object DownloadReceiversFactory : Function0<DownloadReceivers> {
    override fun invoke(): DownloadReceivers {
        return DownloadReceivers()
    }
}
