/*
 * Holds three caption strings for data transfer, copied unchanged into read-only properties, with
 * no logic.
 */
package seltenia

internal class SelteNiaDataTransferLabels(
    processingLocationTitle: String,
    thirdPartyCountriesTitle: String,
    thirdPartyCountriesDescription: String
) {
    val processingLocationTitle = processingLocationTitle
    val thirdPartyCountriesTitle = thirdPartyCountriesTitle
    val thirdPartyCountriesDescription = thirdPartyCountriesDescription
}
