/*
 * Contract to read the location or its country code, and to save country, region and state codes.
 */
package app.location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

interface LocationProvider {
    fun getLocation(): UsercentricsLocation
    fun getCountryCode(): String
    fun saveLocation(countryCode: String, regionCode: String, stateCode: String)
}
