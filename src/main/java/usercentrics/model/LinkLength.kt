/*
 * Two link length choices, ALL or SHORT, as plain constants without data.
 */
package usercentrics.model

enum class LinkLength {
    ALL,
    SHORT
}
