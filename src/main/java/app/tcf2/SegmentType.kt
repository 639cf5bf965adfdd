/*
 * Names the four segment kinds, each with a string identifier.
 */
package app.tcf2

enum class SegmentType(val type: String) {
    CORE("core"),
    VENDORS_DISCLOSED("vendorsDisclosed"),
    VENDORS_ALLOWED("vendorsAllowed"),
    PUBLISHER_TC("publisherTC");

    companion object;
}
