package storage

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF

/**
 * The consent module's persisted state: the TCF record and its IAB keys, and when each consent
 * layer was last answered.
 */
interface DeviceStorage {
    fun getStoredTcf(): StorageTCF

    /** The stored TCF record when it belongs to settingsId, else an empty one. */
    fun getTcfForSettings(settingsId: String): StorageTCF

    fun saveTcf(tcf: StorageTCF)

    /** Writes each value under its key, by its type (Int, String or Boolean). */
    fun saveTcfValues(values: Map<String, Any>)

    fun resetTcf()

    fun gdprTimestamp(): Long?

    fun ccpaTimestamp(): Long?

    fun tcfTimestamp(): Long?
}
