/*
 * Lists the four segment types in a fixed order and maps each one to its position, from 0 for CORE
 * through 3 for PUBLISHER_TC.
 */
package app.tcf2

internal class SegmentTypeRegistry {

    companion object {

        val types = listOf(
            SegmentType.CORE,
            SegmentType.VENDORS_DISCLOSED,
            SegmentType.VENDORS_ALLOWED,
            SegmentType.PUBLISHER_TC
        )

        val indexes = mapOf(
            SegmentType.CORE to 0,
            SegmentType.VENDORS_DISCLOSED to 1,
            SegmentType.VENDORS_ALLOWED to 2,
            SegmentType.PUBLISHER_TC to 3
        )
    }
}
