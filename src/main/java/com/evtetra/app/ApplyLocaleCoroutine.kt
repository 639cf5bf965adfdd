/*
 * Sets up translations and the locale for the activity: a new TranslationsManager goes into the
 * shared state and the activity, and the chosen language becomes the default locale and the
 * activity's resource configuration.
 */
package com.evtetra.app

import analytics.AppServices
import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import persistence2.PlatformPersistence.getString as readPreference
import app.store.AppState
import app.favorites2.TranslationsManager
import java.util.Locale

class ApplyLocaleCoroutine(private val scope: CoroutineScope, private val activity: MainActivity, private val configuration: Configuration, private val translations: MutableState<TranslationsManager?>,
                           private val state: State<AppState>
) {
    suspend fun invokeSuspend() {
        // The manager is stored in the shared state first, so localizer and that state hold the
        // same instance.
        translations.value = TranslationsManager(scope)
        activity.localizer = translations.value
        // A stored language wins over the one from the app state
        val locale = readPreference(AppServices.connector.mainApplication(), "translateLanguage")
            ?: state.value.appLanguage
        activity.apply {
            val newLocale = Locale(locale)
            // Both the default locale and the activity resources are updated, so formatting and
            // resource lookups use the same language.
            Locale.setDefault(newLocale)
            configuration.setLocale(newLocale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
