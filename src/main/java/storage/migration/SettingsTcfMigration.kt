/*
 * Version 6 migration that moves legacy single-key settings and TCF data into keys scoped by the
 * settings id. Settings are moved first, because their "id" field names the new TCF key. If no id
 * is found, the TCF entry stays under its old key. The TCF record is rebuilt with the additional
 * consent string read from default storage.
 */
package storage.migration

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import storage.StorageKeys as StorageKey
import app.json.JsonDefaults
import app.json.JsonParser2
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import ui.vector.StorageContext

class SettingsTcfMigration(context: StorageContext, jsonParser: JsonParser2) : Migration(context, 6) {
    override fun migrate() {
        val json = JsonDefaults.json

        var settingsId: String? = null

        val oldSettingsValue = context.sdkStorage.getString("settings", null)
        if (oldSettingsValue.isNullOrBlank()) {
            // Nothing to migrate
        } else {
            // Malformed JSON throws here and ends the migration before any write happens.
            val jObject = json.decodeFromString<JsonObject>(oldSettingsValue)
            val oldSettingsIdValue = jObject["id"]?.jsonPrimitive?.content

            if (!oldSettingsIdValue.isNullOrBlank()) {
                settingsId = oldSettingsIdValue
                // For example, id "abc" stores the unchanged settings JSON under SETTINGS_PATTERN
                // text plus "abc", then removes "settings".
                context.sdkStorage.putString(StorageKey.SETTINGS_PATTERN.text + oldSettingsIdValue, oldSettingsValue)
                context.sdkStorage.remove("settings")
            }
        }

        // If failed to find old settings id, stop migration
        if (settingsId == null) {
            return
        }

        val oldTcfValue = context.sdkStorage.getString("tcf", null)
        if (!oldTcfValue.isNullOrBlank()) {
            // Migrate TCString to new storage key
            // Additional consent string is read from the default storage
            val oldStorageTcf = json.decodeFromString<StorageTCF>(oldTcfValue)
            // A missing platform value becomes an empty string, so the rebuilt record never gets
            // null.
            val platformKeyValue = context.defaultStorage.getString("IABTCF_AddtlConsent", "") ?: ""
            val newStorageTcf = StorageTCF(oldStorageTcf.tcString, platformKeyValue, oldStorageTcf.vendorsDisclosedMap)
            val newTcfValue = json.encodeToString(newStorageTcf)
            context.sdkStorage.apply {
                putString(StorageKey.TCF_PATTERN.text + settingsId, newTcfValue)
                // Records which settings id owns the migrated TCF data.
                putString(StorageKey.ACTUAL_TCF_SETTINGS_ID.text, settingsId)
                remove("tcf")
            }
        }
    }
}
