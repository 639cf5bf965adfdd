/*
 * Auto-play choices, each paired with the string form that settings store.
 */
package co

enum class AutoPlayMode(val value: String) {
    ALWAYS("always"),
    WIFI("wifi_only"),
    NEVER("never"),
}
