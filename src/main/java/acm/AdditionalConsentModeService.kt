package acm

import com.usercentrics.sdk.AdTechProvider

/**
 * Google's Additional Consent Mode: ad tech providers outside the TCF vendor list, and the AC
 * string that carries the consents given to them.
 */
interface AdditionalConsentModeService {
    /** Null when Additional Consent Mode is off. */
    fun getAdTechProviders(): List<AdTechProvider>?

    fun getAcString(): String
}
