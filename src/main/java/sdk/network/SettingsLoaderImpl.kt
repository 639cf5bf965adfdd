/*
 * Implements the settings load as one fetch of the resolver's session pixel URL, with the app id
 * and settings id appended as query parameters.
 */
package sdk.network

import http.RestClient
import http.RestResponse
import kotlin.jvm.internal.Lambda

internal class SettingsLoaderImpl(
    private val restClient: RestClient,
    private val networkResolver: NetworkResolver,
    private val appID: String
) : SettingsLoader {

    override fun loadSettings(settingsId: String) {
        // For example, appID "a1" and settingsId "s2" produce the pixel URL followed by
        // ?appId=a1&settingsId=s2.
        val url = "${networkResolver.sessionPixelUrl}?appId=$appID&settingsId=$settingsId"
        // The fetch result is not kept, so loadSettings gives its caller no success or failure
        // signal.
        restClient.fetch(url)
    }

    private object SettingsResponseIgnorer : Lambda<Unit>(1),
        Function1<RestResponse, Unit> {
        override fun invoke(responseData: RestResponse) {}
    }

    private object SettingsErrorIgnorer : Lambda<Unit>(1), Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {}
    }
}
