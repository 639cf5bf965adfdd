/*
 * Classifies links: URL links have no tab index, and the two settings link types use tabs 0 and 1.
 */
package seltenia

enum class LinkType(val tabIndex: kotlin.Int?) {
    URL(null),
    MANAGE_SETTINGS(0),
    VENDOR_LIST(1),
}
