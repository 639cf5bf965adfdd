/*
 * Supplies every service endpoint from the region it is given. Each property is a when over Region
 * that returns one fixed URL for WORLD and another for EU.
 */
package sdk.network

import app.consent2.Region

/**
 * networkMode never changes after construction, so each getter returns the same URL for the life
 * of the instance.
 */
internal class RegionNetworkResolver(private val networkMode: Region) : NetworkResolver {

    /**
     * Each when is used as an expression, so it must cover every Region value, and a new value
     * will not compile until all five getters handle it.
     */
    override val aggregatorUrl: String get() = when (networkMode) {
        Region.WORLD -> "https://aggregator.service.usercentrics.eu"
        Region.EU -> "https://aggregator.eu.usercentrics.eu"
    }

    override val consentApiUrl: String get() = when (networkMode) {
        Region.WORLD -> "https://consent-api.service.consent.usercentrics.eu"
        Region.EU -> "https://consent-api.service.consent.eu1.usercentrics.eu"
    }

    override val configUrl: String get() = when (networkMode) {
        Region.WORLD -> "https://api.usercentrics.eu"
        Region.EU -> "https://config.eu.usercentrics.eu"
    }

    /**
     * SettingsLoaderImpl uses this URL as the base for its settings request, adding query
     * parameters to it.
     */
    override val sessionPixelUrl: String get() = when (networkMode) {
        Region.WORLD -> "https://app.usercentrics.eu/session/1px.png"
        Region.EU -> "https://app.eu.usercentrics.eu/session/1px.png"
    }

    override val uctUrl: String get() = when (networkMode) {
        Region.WORLD -> "https://uct.service.usercentrics.eu"
        Region.EU -> "https://uct.eu.usercentrics.eu"
    }
}
