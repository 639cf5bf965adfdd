/*
 * Project-scoped config that adds bearer auth and throws on failed responses.
 */
package network.auth

import android.app.Application
import io.ktor.client.HttpClientConfig
import app.auth.models.ProjectInfo

class ProjectNetworkConfig internal constructor(
    val persistence: Application,
    val projectDetails: ProjectInfo,
) : NetworkConfigSource {

    override val clientConfig: HttpClientConfig<*>.() -> Unit = AuthClientConfig

    /**
     * AuthPluginInstaller fits this receiver-lambda type because both take the builder as their
     * only argument.
     */
    override val authConfig: HttpClientConfig<*>.() -> Unit = AuthPluginInstaller(this)
}
