/*
 * Names three authentication modes: external, in-app and dynamic.
 */
package app.authdialog

enum class AuthMode {
    EXTERNAL,
    IN_APP,
    DYNAMIC
}
