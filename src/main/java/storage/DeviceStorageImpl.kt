/*
 * Persists TCF consent records per settings id in the module's own key-value store and writes IAB
 * TCF values to the default preferences. getTcfForSettings records the id as the actual one, and
 * getStoredTcf, saveTcf and resetTcf act on that id alone, so before it is recorded they read an
 * empty record or skip the per-id entry. A missing, blank or undecodable entry reads as an empty
 * StorageTCF, and each save also stamps the timestamp tcfTimestamp returns.
 */
package storage

import app.json.JsonParser2
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import kotlinx.serialization.encodeToString
import logger.Logger2
import storage.migration.Migration
import storage.migration.MigrationNotFoundException
import tcfcore.TcfStorageKey
import ui.vector.StorageContext

/**
 * DeviceStorage on the module's key-value stores. The TCF record is kept per settings id; the
 * id last asked for is the actual one, which saveTcf and getStoredTcf use. The IAB TCF keys go to
 * the app's default preferences.
 */
class DeviceStorageImpl(
    val storageContext: StorageContext,
    private val logger: Logger2,
    val currentVersion: Int,
    private val migrations: List<Migration>,
    private val parser: JsonParser2
) : DeviceStorage {

    val keyValueStorage: KeyValueStorage get() = storageContext.sdkStorage

    /** Runs the migration that brings the stored data to toVersion. */
    fun migrate(fromVersion: Int, toVersion: Int) {
        // Takes the first migration whose version equals toVersion; fromVersion is used only in
        // the exception thrown when none matches.
        val migration = migrations.firstOrNull { it.version == toVersion }
            ?: throw MigrationNotFoundException(fromVersion, toVersion)
        migration.migrate()
    }

    /**
     * A blank stored id counts as absent, so callers then skip the per-id entry.
     */
    private fun actualSettingsId(): String? =
        keyValueStorage.getString(StorageKeys.ACTUAL_TCF_SETTINGS_ID.text, null)?.takeIf { it.isNotBlank() }

    override fun getStoredTcf(): StorageTCF {
        val settingsId = actualSettingsId() ?: return StorageTCF()
        return readTcf(settingsId)
    }

    override fun getTcfForSettings(settingsId: String): StorageTCF {
        // Recorded before reading, so later saveTcf and getStoredTcf calls use this id.
        keyValueStorage.putString(StorageKeys.ACTUAL_TCF_SETTINGS_ID.text, settingsId)
        return readTcf(settingsId)
    }

    private fun readTcf(settingsId: String): StorageTCF {
        // The entry key is the pattern followed by the id, so id abc reads tcf-abc.
        val value = keyValueStorage.getString(StorageKeys.TCF_PATTERN.text + settingsId, null)
        if (value.isNullOrBlank()) {
            return StorageTCF()
        }
        return try {
            parser.json.decodeFromString(StorageTCF.serializer(), value)
        } catch (e: Throwable) {
            logger.error("Unable to read the stored TCF data", e)
            StorageTCF()
        }
    }

    override fun saveTcf(tcf: StorageTCF) {
        val settingsId = actualSettingsId() ?: return
        keyValueStorage.putString(StorageKeys.TCF_PATTERN.text + settingsId, parser.json.encodeToString(tcf))
        // The TCF layer resurfaces counting from the last saved TC string.
        keyValueStorage.put(StorageKeys.TCF_TIMESTAMP.text, System.currentTimeMillis())
    }

    override fun saveTcfValues(values: Map<String, Any>) {
        val storage = storageContext.defaultStorage
        for ((key, value) in values) {
            // Anything neither Int nor Boolean, Long included, is stored as its string form.
            when (value) {
                is Int -> storage.put(key, value)
                is Boolean -> storage.put(key, value)
                else -> storage.putString(key, value.toString())
            }
        }
    }

    override fun resetTcf() {
        actualSettingsId()?.let { keyValueStorage.remove(StorageKeys.TCF_PATTERN.text + it) }
        val storage = storageContext.defaultStorage
        TcfStorageKey.entries.forEach { storage.remove(it.key) }
    }

    override fun gdprTimestamp(): Long? = timestamp(StorageKeys.GDPR_TIMESTAMP)

    override fun ccpaTimestamp(): Long? = timestamp(StorageKeys.CCPA_TIMESTAMP)

    override fun tcfTimestamp(): Long? = timestamp(StorageKeys.TCF_TIMESTAMP)

    /**
     * Gives null when the key was never written, so an unset timestamp differs from a stored zero.
     */
    private fun timestamp(key: StorageKeys): Long? =
        if (keyValueStorage.contains(key.text)) keyValueStorage.getLong(key.text, 0L) else null
}
