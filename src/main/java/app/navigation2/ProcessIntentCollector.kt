/*
 * Two nested collectors open the language sheet. The outer one receives a language value and then
 * collects the asset loader's flow. The inner one turns each loaded JsonObject into a
 * LanguageSheet state.
 */
package app.navigation2

import app.di.ServiceLocator
import app.translations.cases.invoke
import appcontainer.AppComponent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject

internal class ProcessIntentCollector(
    private val config: AppComponent,
    private val onStateChanged: (BottomSheetState) -> Unit,
    private val currentState: BottomSheetState,
) : FlowCollector<String?> {
    /**
     * Each emitted language calls provideAssetLoader again and collects its flow from the start,
     * so two emissions load twice.
     */
    override suspend fun emit(value: String?) {
        val getAvailableLanguagesCase = ServiceLocator.provideAssetLoader(
            config.getApplication(), config.getConfig(), config.getAnalytics()
        )
        getAvailableLanguagesCase().collect(
            LanguageSheetCollector(
                onStateChanged, value, config, currentState
            )
        )
    }

    class LanguageSheetCollector(
        private val onStateChanged: (BottomSheetState) -> Unit,
        private val language: String?,
        private val config: AppComponent,
        private val currentState: BottomSheetState,
    ) : FlowCollector<JsonObject?> {
        override suspend fun emit(value: JsonObject?) {
            onStateChanged(
                currentState.copy(
                    appLanguage = language ?: config.getConfig().defaultLanguage,
                    bottomSheetType = SheetType.LanguageSheet,
                    showDivider = false,
                    languages = value
                )
            )
        }
    }
}
