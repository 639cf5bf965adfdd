/*
 * Status values, each tied to a display string held in value.
 */
package app.splash

enum class ConfirmStatus(val value: String) {
    CONFIRMED("Confirmed"),
    REJECTED("Rejected"),
    INITIAL("Initial"),
    IGNORE("Ignore"),
}
