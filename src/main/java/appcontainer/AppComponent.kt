package appcontainer

import com.evtetra.app.MainApplication
import app.auth.models.ProjectInfo
import session.Session
import app.favorites2.DefaultTranslationSource

/**
 * Read-only app-wide dependencies.
 */
interface AppComponent {

    val application: MainApplication
    val config: ProjectInfo
    val session: Session
    val analytics: DefaultTranslationSource
}
