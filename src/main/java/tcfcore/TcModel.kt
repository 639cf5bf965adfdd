/*
 * TcModel keeps the numeric header fields (cmpId, cmpVersion, consentScreen, vendorListVersion,
 * policyVersion) as FetchResult.Error wrappers behind setters. The flags, timestamps and consent
 * vectors are public vars that callers assign directly. getFieldValue is the one read path by
 * field name, and it wraps each field in the PreferenceValue variant matching its type.
 * numCustomPurposes is the only derived field.
 */
package tcfcore

import app.tcf.FetchResult
import app.tcf.PreferenceValue
import app.tcf.TcfVendorListRepository
import app.tcf2.ConsentVector
import app.tcf2.PurposeRestrictionVector

/**
 * The TCF consent model: every field of a TC string (IAB TCF v2), read and written by field name
 * when the string is encoded or decoded. gvl is the vendor list the model is checked against.
 */
class TcModel(var gvl: TcfVendorListRepository?) {

    /**
     * version starts at 2, and only setVersion changes it. setVersion unwraps the number from the
     * FetchResult.Error, so version is a plain Int while the other header numbers stay wrapped.
     */
    var version = 2
        private set
    /**
     * These header numbers start wrapped at 0, except policyVersion, which starts at 4.
     * getFieldValue returns them as ErrorValue, still wrapped.
     */
    private var cmpIdValue = FetchResult.Error(0)
    private var cmpVersionValue = FetchResult.Error(0)
    private var consentScreenValue = FetchResult.Error(0)
    private var vendorListVersionValue = FetchResult.Error(0)
    private var policyVersionValue = FetchResult.Error(4)
    /**
     * The default stays "AA" until setPublisherCountryCode is called.
     */
    private var publisherCountryCodeValue = "AA"

    val cmpId: FetchResult.Error get() = cmpIdValue
    val cmpVersion: FetchResult.Error get() = cmpVersionValue
    val consentScreen: FetchResult.Error get() = consentScreenValue
    val vendorListVersion: FetchResult.Error get() = vendorListVersionValue
    val policyVersion: FetchResult.Error get() = policyVersionValue
    val publisherCountryCode: String get() = publisherCountryCodeValue

    /**
     * consentLanguage is stored exactly as assigned, with no upper-casing, unlike
     * publisherCountryCode.
     */
    var consentLanguage = "EN"
    var isServiceSpecific = false
    var useNonStandardStacks = false
    var purposeOneTreatment = false
    /**
     * created and lastUpdated stay null until they are set. getFieldValue still wraps a null in
     * LongValue rather than failing.
     */
    var created: Long? = null
    var lastUpdated: Long? = null
    /** 0 means: as many as the publisher custom vectors hold. */
    var numCustomPurposes = 0

    /**
     * Each vector starts empty. Because these are vars, a caller can swap in a new instance, and
     * getFieldValue returns whichever instance is current at the time of the call.
     */
    var purposeConsents = ConsentVector()
    var purposeLegitimateInterests = ConsentVector()
    var specialFeatureOptins = ConsentVector()
    var vendorConsents = ConsentVector()
    var vendorLegitimateInterests = ConsentVector()
    var vendorsDisclosed = ConsentVector()
    var vendorsAllowed = ConsentVector()
    var publisherConsents = ConsentVector()
    var publisherLegitimateInterests = ConsentVector()
    var publisherCustomConsents = ConsentVector()
    var publisherCustomLegitimateInterests = ConsentVector()
    var publisherRestrictions = PurposeRestrictionVector()

    /** The vendorsDisclosed segment is written once some vendor has been disclosed. */
    val includeVendorsDisclosed: Boolean get() = vendorsDisclosed.getMaxId() > 0

    fun setVersion(value: FetchResult.Error) {
        version = value.value
    }

    fun setCmpId(value: FetchResult.Error) {
        cmpIdValue = value
    }

    fun setCmpVersion(value: FetchResult.Error) {
        cmpVersionValue = value
    }

    fun setConsentScreen(value: FetchResult.Error) {
        consentScreenValue = value
    }

    fun setVendorListVersion(value: FetchResult.Error) {
        vendorListVersionValue = value
    }

    fun setPolicyVersion(value: FetchResult.Error) {
        policyVersionValue = value
    }

    /**
     * The code is upper-cased on the way in, so "de" is stored and read back as "DE".
     */
    fun setPublisherCountryCode(code: String) {
        publisherCountryCodeValue = code.uppercase()
    }

    /**
     * The JvmName is required because the property numCustomPurposes already generates a JVM
     * getter called getNumCustomPurposes() with no parameters. Without it the two would clash.
     */
    @JvmName("numCustomPurposesValue")
    fun getNumCustomPurposes(): FetchResult.Error {
        // If numCustomPurposes is 2, the count is 2 whatever the vectors hold. If it is 0 and the
        // custom consent vector's maximum id is 3 while the custom legitimate-interest vector's is
        // 5, the count is 5.
        val count = if (numCustomPurposes > 0) {
            numCustomPurposes
        } else {
            maxOf(publisherCustomConsents.getMaxId(), publisherCustomLegitimateInterests.getMaxId())
        }
        return FetchResult.Error(count)
    }

    /**
     * "numCustomPurposes" returns the derived count, not the raw property, so a stored 0 reads as
     * the vectors' maximum id. An unknown name throws IllegalArgumentException.
     * publisherRestrictions is the only field returned as ModelValue.
     */
    fun getFieldValue(fieldName: String): PreferenceValue = when (fieldName) {
        "version" -> PreferenceValue.IntValue(version)
        "numCustomPurposes" -> PreferenceValue.IntValue(getNumCustomPurposes().value)
        "cmpId" -> PreferenceValue.ErrorValue(cmpId)
        "cmpVersion" -> PreferenceValue.ErrorValue(cmpVersion)
        "consentScreen" -> PreferenceValue.ErrorValue(consentScreen)
        "vendorListVersion" -> PreferenceValue.ErrorValue(vendorListVersion)
        "policyVersion" -> PreferenceValue.ErrorValue(policyVersion)
        "consentLanguage" -> PreferenceValue.StringValue(consentLanguage)
        "publisherCountryCode" -> PreferenceValue.StringValue(publisherCountryCode)
        "isServiceSpecific" -> PreferenceValue.BooleanValue(isServiceSpecific)
        "useNonStandardStacks" -> PreferenceValue.BooleanValue(useNonStandardStacks)
        "purposeOneTreatment" -> PreferenceValue.BooleanValue(purposeOneTreatment)
        "created" -> PreferenceValue.LongValue(created)
        "lastUpdated" -> PreferenceValue.LongValue(lastUpdated)
        "purposeConsents" -> PreferenceValue.ReferenceValue(purposeConsents)
        "purposeLegitimateInterests" -> PreferenceValue.ReferenceValue(purposeLegitimateInterests)
        "specialFeatureOptins" -> PreferenceValue.ReferenceValue(specialFeatureOptins)
        "vendorConsents" -> PreferenceValue.ReferenceValue(vendorConsents)
        "vendorLegitimateInterests" -> PreferenceValue.ReferenceValue(vendorLegitimateInterests)
        "vendorsDisclosed" -> PreferenceValue.ReferenceValue(vendorsDisclosed)
        "vendorsAllowed" -> PreferenceValue.ReferenceValue(vendorsAllowed)
        "publisherConsents" -> PreferenceValue.ReferenceValue(publisherConsents)
        "publisherLegitimateInterests" -> PreferenceValue.ReferenceValue(publisherLegitimateInterests)
        "publisherCustomConsents" -> PreferenceValue.ReferenceValue(publisherCustomConsents)
        "publisherCustomLegitimateInterests" -> PreferenceValue.ReferenceValue(publisherCustomLegitimateInterests)
        "publisherRestrictions" -> PreferenceValue.ModelValue(publisherRestrictions)
        else -> throw IllegalArgumentException("Unknown TC model field: $fieldName")
    }
}
