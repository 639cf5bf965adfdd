package unnamed

import app.auth.models.ProjectInfo
import appcontainer.AppComponent
import com.evtetra.app.MainApplication

/**
 * Checks that the app's services are ready before a job builds its network clients from them.
 */
object ConnectorChecks {
    /**
     * The application of [connector], which the caller uses as [applicationName]. Fails, naming
     * [projectInfoName], when the project settings are not there yet.
     */
    fun requireApplication(
        connector: AppComponent,
        projectInfo: ProjectInfo?,
        projectInfoName: String,
        applicationName: String,
    ): MainApplication {
        checkNotNull(projectInfo) { "$projectInfoName is not set" }
        return connector.getApplication()
    }
}
