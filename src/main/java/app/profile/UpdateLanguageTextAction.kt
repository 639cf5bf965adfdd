/*
 * Works out the profile's language label and the number of available languages. invoke collects
 * the language list from the asset loader flow. For each list it emits, it collects the current
 * language from the asset cache flow. The current language is matched against the list's keys to
 * find its display text, and onStateChange receives a copy of initialState carrying that text and
 * the count.
 */
package app.profile

import appcontainer.config
import appcontainer.application
import appcontainer.analytics
import app.di.ServiceLocator
import app.translations.cases.invoke
import kotlinx.coroutines.CoroutineScope
import appcontainer.AppComponent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

internal class UpdateLanguageTextAction(
    private val initialState: ProfileState,
    private val onStateChange: (ProfileState) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope, appComponent: AppComponent) {
        ServiceLocator.provideAssetLoader(
            appComponent.application,
            appComponent.config,
            appComponent.analytics
        )()
            .collect { response ->
                // Without a language list the count falls back to 1
                val availableCount = response?.size ?: 1
                // A new current-language collection starts for each list emitted, and this runs
                // inside the outer collect.
                ServiceLocator.provideAssetCache(
                    appComponent.application,
                    appComponent.config,
                    appComponent.analytics
                )()
                    .collect { language ->
                        var appLanguageText = "English (EN)"
                        // Look up the display text of the current language among the available ones
                        if (response != null) {
                            // Keys are unique, so at most one entry matches. With no match or a
                            // null list, the English default stays.
                            for (entry in response) {
                                if (language == entry.key)
                                    // The entry's value is decoded from JSON as a string, so the
                                    // value "Deutsch (DE)" under key "de" gives that text when the
                                    // language is "de".
                                    appLanguageText = Json.decodeFromJsonElement<String>(entry.value).toString()
                            }
                        }
                        onStateChange(
                            initialState.copy(
                                appLanguageText = appLanguageText,
                                availableLanguagesCount = availableCount,
                            )
                        )
                    }
            }
    }
}
