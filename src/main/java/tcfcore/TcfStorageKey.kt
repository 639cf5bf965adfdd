/*
 * TcfStorageKey maps each piece of TC string data to the storage key it is written under. Every
 * constant carries the exact key text in key.
 */
package tcfcore

/**
 * The IAB TCF keys under which the TC string and its parts are kept for other SDKs to read.
 */
enum class TcfStorageKey(val key: String) {
    /**
     * The key string, not the constant's name, is what ends up in storage. Changing a string
     * writes the value under a different key, where other readers will not find it.
     */
    CMP_SDK_ID("IABTCF_CmpSdkID"),
    CMP_SDK_VERSION("IABTCF_CmpSdkVersion"),
    POLICY_VERSION("IABTCF_PolicyVersion"),
    GDPR_APPLIES("IABTCF_gdprApplies"),
    PUBLISHER_CC("IABTCF_PublisherCC"),
    PURPOSE_ONE_TREATMENT("IABTCF_PurposeOneTreatment"),
    USE_NON_STANDARD_STACKS("IABTCF_UseNonStandardStacks"),
    TC_STRING("IABTCF_TCString"),
    VENDOR_CONSENTS("IABTCF_VendorConsents"),
    VENDOR_LEGIT_INTERESTS("IABTCF_VendorLegitimateInterests"),
    PURPOSE_CONSENTS("IABTCF_PurposeConsents"),
    PURPOSE_LEGIT_INTERESTS("IABTCF_PurposeLegitimateInterests"),
    SPECIAL_FEATURES_OPT_INS("IABTCF_SpecialFeaturesOptIns"),
    PUBLISHER_CONSENT("IABTCF_PublisherConsent"),
    PUBLISHER_LEGIT_INTERESTS("IABTCF_PublisherLegitimateInterests"),
    PUBLISHER_CUSTOM_PURPOSES_CONSENTS("IABTCF_PublisherCustomPurposesConsents"),
    PUBLISHER_CUSTOM_PURPOSES_LEGIT_INTERESTS("IABTCF_PublisherCustomPurposesLegitimateInterests"),
    ENABLE_ADVERTISER_CONSENT_MODE("IABTCF_EnableAdvertiserConsentMode");
}
