/*
 * Holds the bit order of each segment's fields and marks the fields with no fixed width. svmItems
 * gives every segment's field names in the order their bits follow one another. isOptional picks
 * out the two publisher custom vectors, whose width is numCustomPurposes bits.
 */
package app.tcf.encoder

import app.tcf.sequence.SequenceVersionMapType
import app.tcf2.SegmentType

/**
 * The field names of each TC string (version 2) segment, in the order they are written.
 */
object SequenceVersionMap {

    /**
     * Only these two names make isOptional true; any other name, numCustomPurposes itself
     * included, gives false.
     */
    private val publisherCustomFields = setOf("publisherCustomConsents", "publisherCustomLegitimateInterests")

    /**
     * List order is bit order within the segment, so moving a name shifts every field after it; a
     * segment missing from this map has no field list.
     */
    val svmItems: SequenceVersionMapType = SequenceVersionMapType.SVMItemMap(
        mapOf(
            SegmentType.CORE to listOf(
                "version", "created", "lastUpdated", "cmpId", "cmpVersion", "consentScreen",
                "consentLanguage", "vendorListVersion", "policyVersion", "isServiceSpecific",
                "useNonStandardStacks", "specialFeatureOptins", "purposeConsents",
                "purposeLegitimateInterests", "purposeOneTreatment", "publisherCountryCode",
                "vendorConsents", "vendorLegitimateInterests", "publisherRestrictions"
            ),
            SegmentType.PUBLISHER_TC to listOf(
                "publisherConsents", "publisherLegitimateInterests", "numCustomPurposes",
                "publisherCustomConsents", "publisherCustomLegitimateInterests"
            ),
            SegmentType.VENDORS_ALLOWED to listOf("vendorsAllowed"),
            SegmentType.VENDORS_DISCLOSED to listOf("vendorsDisclosed")
        )
    )

    /** Publisher custom vectors take numCustomPurposes bits instead of a fixed width. */
    fun isOptional(fieldName: String): Boolean = fieldName in publisherCustomFields
}
