/*
 * Removes from the stored consents buffer every entry whose a equals data.a.e and writes the
 * remaining entries back.
 */
package app.consent.buffer

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData

internal class ClearConsentsFromBufferJob(
    private val service: AppStore,
    private val data: SaveConsentsData
) {
    fun run() {
        val buffer = service.storage.read().a
            .asSequence()
            .filter { it.a != data.a.e }
            .toList()

        // The write happens even when no entry matched, so every run rewrites storage.
        service.storage.write(ConsentsBuffer(buffer))
    }
}
