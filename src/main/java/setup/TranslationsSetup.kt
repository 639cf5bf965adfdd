package setup

import android.app.Application
import app.favorites2.DefaultTranslationSource
import persistence2.PlatformAssetsAccess

/**
 * Sets up translations when the application starts: the bundled default translations
 * (assets/defaultTranslation.json) become the fallback source.
 */
object TranslationsSetup {
    lateinit var defaultTranslations: PlatformAssetsAccess
        private set

    fun init(application: Application) {
        defaultTranslations = DefaultTranslationSource(application)
    }
}
