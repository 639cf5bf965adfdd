// Stand-in for the Usercentrics consent SDK's location model (not served).
package com.usercentrics.sdk.v2.location.data

data class UsercentricsLocation(val countryCode: String, val regionCode: String) {
    fun isInEu(): Boolean = countryCode.uppercase() in euCountries

    private companion object {
        val euCountries = setOf(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        )
    }
}
