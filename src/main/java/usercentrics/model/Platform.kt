/*
 * Names two platforms, ANDROID and IOS, as plain constants without any fields.
 */
package usercentrics.model

enum class Platform {
    ANDROID,
    IOS
}
