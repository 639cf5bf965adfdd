/*
 * Builds the ACP config request by appending a fixed JSON path to the resolver's config URL and
 * returning restClient's GET request for it with the given map.
 */
package app.network.config

import sdk.network.NetworkResolver

class AcpConfigRequestFactory(
    private val restClient: RestClient,
    private val networkResolver: NetworkResolver,
): ConfigRequestFactory {
    override fun fetchConfig(
        acpConfig: Map<String, String>
    ): ConfigRequest {
        val url = networkResolver.getConfigUrl() + "/tcfac/acp.json"
        return restClient.get(url, acpConfig)
    }
}
