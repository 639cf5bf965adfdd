package bits

/**
 * Bit widths of the fixed-length fields of a TC string (IAB TCF v2). Fields whose width depends on
 * their value (vendor vectors, publisher restrictions, publisher custom vectors) have no entry.
 */
enum class BitLength(@get:JvmName("bitCount") val integer: Int) {
    anyBoolean(1),
    cmpId(12),
    cmpVersion(12),
    consentLanguage(12),
    consentScreen(6),
    created(36),
    encodingType(1),
    isServiceSpecific(1),
    lastUpdated(36),
    maxId(16),
    numCustomPurposes(6),
    numEntries(12),
    numRestrictions(12),
    policyVersion(6),
    publisherConsents(24),
    publisherCountryCode(12),
    publisherLegitimateInterests(24),
    purposeConsents(24),
    purposeId(6),
    purposeLegitimateInterests(24),
    purposeOneTreatment(1),
    restrictionType(2),
    segmentType(3),
    singleOrRange(1),
    specialFeatureOptins(12),
    useNonStandardStacks(1),
    vendorId(16),
    vendorListVersion(12),
    version(6);

    fun getInteger(): Int = integer

    companion object {
        /** The width of the named field, or null when the field has no fixed width. */
        fun fromKey(key: String): BitLength? = entries.firstOrNull { it.name == key }
    }
}
