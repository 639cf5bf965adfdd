/*
 * Two settings levels, GLOBAL and SERVICE, as plain constants without fields.
 */
package usercentrics.model

enum class SettingsLevel {
    GLOBAL,
    SERVICE
}
