package storage

/** Keys of the consent module's own store; the patterns are followed by a settings id. */
enum class StorageKeys(val text: String) {
    STORAGE_VERSION("storage_version"),
    SETTINGS_PATTERN("settings-"),
    TCF_PATTERN("tcf-"),
    ACTUAL_TCF_SETTINGS_ID("actual_tcf_settings_id"),
    GDPR_TIMESTAMP("gdpr_timestamp"),
    CCPA_TIMESTAMP("ccpa_timestamp"),
    TCF_TIMESTAMP("tcf_timestamp")
}
