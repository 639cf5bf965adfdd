package unnamed

import app.auth.models.ProjectInfo
import appcontainer.AppComponent
import com.evtetra.app.MainApplication

/**
 * The application a use case's dependencies are built with, taken from the app component once the
 * project details they need are there. [projectDetails] and [persistenceName] name the two
 * dependencies in the failure message.
 */
object ApplicationProvider {

    fun provideApplication(
        context: AppComponent,
        config: ProjectInfo?,
        projectDetails: String,
        persistenceName: String,
    ): MainApplication {
        requireNotNull(config) { "$projectDetails are missing for the $persistenceName" }
        return context.getApplication()
    }

    /** [provideApplication] under the name the purchase fetches call it by. */
    fun requireApplication(
        connector: AppComponent,
        projectInfo: ProjectInfo?,
        projectDetails: String,
        persistenceName: String,
    ): MainApplication = provideApplication(connector, projectInfo, projectDetails, persistenceName)
}
