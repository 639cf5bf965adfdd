package appcontainer

import com.evtetra.app.MainApplication
import app.auth.models.ProjectInfo
import runtime.DriverFactory
import app.favorites2.DefaultTranslationSource

/**
 * Read-only app-wide dependencies.
 */
interface AppComponent {

    fun mainApplication(): MainApplication
    fun getConfig(): ProjectInfo
    fun getSession(): DriverFactory
    fun getAnalytics(): DefaultTranslationSource

    fun getApplication(): MainApplication = mainApplication()
}

// The same dependencies as properties, for the callers that read them that way
val AppComponent.application: MainApplication get() = getApplication()
val AppComponent.config: ProjectInfo get() = getConfig()
val AppComponent.session: DriverFactory get() = getSession()
val AppComponent.analytics: DefaultTranslationSource get() = getAnalytics()
// The names other jobs read them by
val AppComponent.projectDetails: ProjectInfo get() = getConfig()
val AppComponent.configuration: ProjectInfo get() = getConfig()
val AppComponent.remoteSession: DriverFactory get() = getSession()
val AppComponent.app: MainApplication get() = getApplication()
