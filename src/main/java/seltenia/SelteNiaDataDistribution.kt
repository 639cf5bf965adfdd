/*
 * Holds a processing-location string and a third-party-countries string together.
 */
package seltenia

internal data class SelteNiaDataDistribution(
    val processingLocation: String,
    val thirdPartyCountries: String
)
