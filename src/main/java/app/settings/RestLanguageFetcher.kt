/*
 * Builds the languages URL from the resolver's config base, the settings id and the version,
 * fetches it with the given headers and returns the HTTP result unchanged unless its status is
 * 403.
 */
package app.settings

import consent.error.SdkException
import http.HttpClient
import http.HttpResult
import sdk.network.NetworkResolver

internal class RestLanguageFetcher(
    val restClient: HttpClient,
    val networkResolver: NetworkResolver
) : LanguageFetcher {

    override fun fetchLanguages(settingsId: String, version: String, headers: Map<String, String>?): HttpResult {
        val url: String =
            networkResolver.configUrl + "/settings/" + settingsId + "/" + version + "/languages.json"
        // Only a 403 status throws; every other status, other errors included, reaches the caller
        // as the raw result.
        return restClient.fetch(url, headers).also {
            if (it.statusCode == 403) {
                throw SdkException(
                    "Unable to find available languages, " +
                                                                           "please make sure your settingsID and version are " +
                                                                           "correct.",
                    null
                )
            }
        }
    }

}
