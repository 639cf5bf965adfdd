/*
 * Declares the base URL of each backend service that an implementation must supply for requests.
 */
package sdk.network

internal interface NetworkResolver {
    val aggregatorUrl: String

    val consentApiUrl: String

    val configUrl: String

    val sessionPixelUrl: String

    val uctUrl: String
}
