package app.network

import app.auth.models.ProjectInfo
import authentication.AuthOptionsRequest
import authentication.FetchUserTokenRequest
import authentication.RefreshUserTokenRequest
import authentication.SendOTPRequest
import authentication.SendOTPResponse
import authentication.VerifyOTPRequest
import core.BaseService
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import network.auth.DefaultNetworkConfig
import remote.PaymentOption
import app.auth5.RemoteToken
import app.auth5.TokenSource

/**
 * Service class providing security-related operations.
 * Handles client and user tokens, token refresh, authentication options and OTP calls.
 * Each call opens its own HTTP client and closes it when the response has been read.
 *
 * @property api API configuration
 * @property projectDetails Project configuration information
 */
class SecurityService(
    private val api: DefaultNetworkConfig,
    private val projectDetails: ProjectInfo
) : BaseService(), TokenSource {
    private val projectId = projectDetails.host

    private val tokenRequester = SecurityClientConfig(this)

    private val requestHeaders = SecurityRequestHeaders(this)

    override suspend fun getUserToken(request: FetchUserTokenRequest): RemoteToken {
        // A new client is opened for every call and closed by use once the response has been read
        // into RemoteToken. It is also closed if the request or parsing throws, so no client
        // outlives a call.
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

    override suspend fun generateClientToken(): RemoteToken {
        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                // This is the only GET call and the only one without a body.
                method = HttpMethod.Get
                url("/security/token/client")
            }
        }
    }

    override suspend fun refreshToken(request: RefreshUserTokenRequest): RemoteToken {
        return HttpClient(tokenRequester).use { client ->
            client.request<RemoteToken> {
                // Here the URL is set before the headers and method. Nothing is sent until the
                // block returns, so this order has the same effect as in the other calls.
                url("/security/token/refresh")
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                body = request
            }
        }
    }

    override suspend fun getAuthOptions(request: AuthOptionsRequest): List<PaymentOption> {
        return HttpClient(tokenRequester).use { client ->
            client.request<List<PaymentOption>> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                // Only this call puts projectDetails.basePath in front of its path. The other
                // calls pass the bare path as it stands.
                url(projectDetails.basePath + "/partner/login/")
                body = request
            }
        }
    }

    override suspend fun sendOtp(request: SendOTPRequest): SendOTPResponse {
        return HttpClient(tokenRequester).use { client ->
            client.request<SendOTPResponse> {
                header("x-distribution-channel", "app")
                requestHeaders.appendTo(this)
                method = HttpMethod.Post
                url("/sendOTP")
                body = request
            }
        }
    }

    /**
     * A successful OTP check returns a token, the same type as getUserToken.
     */
    override suspend fun verifyOtp(request: VerifyOTPRequest): RemoteToken {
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
