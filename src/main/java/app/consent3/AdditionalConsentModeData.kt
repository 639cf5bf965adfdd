/*
 * Pairs an additional consent string with a list of ad tech providers.
 */
package app.consent3

import com.usercentrics.sdk.AdTechProvider

data class AdditionalConsentModeData(
    val acString: String,
    val adTechProviders: List<AdTechProvider>,
)
