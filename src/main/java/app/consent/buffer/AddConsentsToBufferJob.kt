/*
 * Appends this save request to the stored consents buffer as an entry keyed by data.a.e, unless an
 * equal entry is already there.
 */
package app.consent.buffer

import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBuffer
import com.usercentrics.sdk.services.deviceStorage.models.ConsentsBufferEntry
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData

internal class AddConsentsToBufferJob(
    private val service: AppStore,
    private val data: SaveConsentsData
) {
    fun run() {
        val buffer = service.storage.read()
        val entry = ConsentsBufferEntry(data.a.e, data)

        // The check uses ConsentsBufferEntry equality, so a repeated run with the same data leaves
        // storage unwritten.
        if (!buffer.a.contains(entry)) {
            val entries = buffer.a.toMutableList()
            entries.add(entry)
            service.storage.write(ConsentsBuffer(entries))
        }
    }
}
