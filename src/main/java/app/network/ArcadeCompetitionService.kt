/*
 * Sends a competition leaderboard request to the backend and returns the parsed leaderboard. Each
 * call builds a fresh HTTP client from a configurer created with this service, applies the shared
 * header setup to the request builder, then sets the method, relative path and body.
 */
package app.network

import app.newsletter.api.NewsLetterApi
import network.api.ApiService
import leaderboard.CompetitionLeaderboardRequest
import leaderboard.RemoteCompetitionLeaderboard
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import app.auth.models.ProjectInfo
import g1.appendPath as path

class ArcadeCompetitionService(
    projectConfig: ProjectNetworkConfig,
    projectInfo: ProjectInfo
) : BaseService(), NewsLetterApi {
    val remote: NetworkConfigSource = projectConfig
    val config: ProjectInfo = projectInfo
    /**
     * The host is read once here, so later changes to projectInfo are not seen by this service.
     */
    val baseUrl: String = projectInfo.host

    private val requestHeaders = LoginRequestConfigurer(this)
    private val requestInterceptor = LoginRequestHeaders(this)

    override suspend fun submitNewsLetter(newsLetter: CompetitionLeaderboardRequest): RemoteCompetitionLeaderboard {
        // use closes the client once the response is read, so no client outlives a single call.
        return HttpClient(requestHeaders).use {
            it.request<RemoteCompetitionLeaderboard> {
                header("x-distribution-channel", "app")
                // Runs after the channel header is set, so the shared setup sees the builder with
                // that header already present.
                requestInterceptor(this)

                method = HttpMethod.Get
                path("/game/arcade-competition")
                body = newsLetter
            }
        }
    }
}
