/*
 * Implements the TokenSource calls over HTTP: each method builds a new Ktor HttpClient from
 * tokenRequester, sends one request and returns the response body read as the requested type.
 * Every request first gets the same distribution-channel header and then the shared requestHeaders
 * configuration, before its method, path and body are set. The client is closed by use once the
 * body is read or the call throws, so no client outlives its call.
 */
package app.network

import app.auth.models.ProjectInfo
import authentication.AuthOptionsRequest
import authentication.FetchUserTokenRequest
import authentication.RefreshUserTokenRequest
import authentication.SendOTPRequest
import authentication.SendOTPResponse
import authentication.VerifyOTPRequest
import app.network.BaseService
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.DefaultNetworkConfig
import app.auth5.RemoteDynamicOptions
import app.auth5.RemoteToken
import app.auth5.TokenSource
import app.network.configure as appendTo



/**
 * Service class providing security-related operations.
 * Handles client and user tokens, token refresh, authentication options and OTP calls.
 * Each call opens its own HTTP client and closes it when the response has been read.
 *
 * @property api API configuration
 * @property projectDetails Project configuration information
 */
class SecurityService(
    internal val api: DefaultNetworkConfig,
    internal val projectDetails: ProjectInfo
) : BaseService(), TokenSource {
    internal val projectId = projectDetails.host

    /**
     * Built with this service as its argument and passed to every HttpClient constructor below, so
     * all calls share one client setup while each still gets its own client instance.
     */
    private val tokenRequester = PluginInstaller2(this)

    /**
     * Also given this service; its configure extension, imported as appendTo, runs on each request
     * builder right after the fixed header is added.
     */
    private val requestHeaders = AuthenticatedRequestConfigurer(this)

    override suspend fun login(request: FetchUserTokenRequest): RemoteToken {
        // use closes the client even when the request throws, so any error reaches the caller only
        // after cleanup.
        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                url("/userToken")
                body = request
            }
        }
    }

    override suspend fun refreshToken(): RemoteToken {
        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Get
                // Unlike the other calls this is a GET with no body, so only the headers and path
                // identify the request.
                url("/security/token/client")
            }
        }
    }

    override suspend fun updateOptions(request: RefreshUserTokenRequest): RemoteToken {
        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                url("/security/token/refresh")
                body = request
            }
        }
    }

    override suspend fun fetchOptions(request: AuthOptionsRequest): List<RemoteDynamicOptions> {
        return HttpClient(tokenRequester).use { client ->
            client.request<List<RemoteDynamicOptions>> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                // The only path built from projectDetails.basePath; the others are fixed strings,
                // so changing basePath affects just this call.
                url(projectDetails.basePath + "/partner/login/")
                body = request
            }
        }
    }

    override suspend fun getStatus(request: SendOTPRequest): SendOTPResponse {
        return HttpClient(tokenRequester).use { client ->
            client.request<SendOTPResponse> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                // Posts to the OTP send endpoint and returns a SendOTPResponse rather than a
                // token.
                url("/sendOTP")
                body = request
            }
        }
    }

    override suspend fun authenticate(request: VerifyOTPRequest): RemoteToken {

        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                url("/verifyOTP")
                body = request
            }
        }
    }
}
