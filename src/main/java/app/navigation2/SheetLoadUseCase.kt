/*
 * Bottom-sheet store built on BaseStore that starts from a default BottomSheetState; reduce hands
 * each BottomSheetIntent, the current state and both publishers to processIntent. The companion
 * loadSheet loads translations for one language using a FetchTranslationsCase over the storage
 * backend from ServiceLocator. It collects them into a LanguageEmitter that holds the language and
 * the selection callback.
 */
package app.navigation2

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.translations.cases.FetchTranslationsCase
import app.translations.cases.invoke
import appcontainer.analytics
import appcontainer.application
import appcontainer.config
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import store.BaseStore

class SheetLoadUseCase(
    private val dispatcher: CoroutineScope
) : BaseStore<BottomSheetState, BottomSheetIntent, LanguageAction>(dispatcher, BottomSheetState()) {
    companion object {
        suspend fun loadSheet(
            fetchTranslationsUseCase: SheetLoadUseCase,
            sheetLanguage: String,
            onSelectLanguage: (LanguageAction) -> Unit,
            appComponent: AppComponent
        ) {
            val application = appComponent.application
            val config = appComponent.config
            val analytics = appComponent.analytics
            // A new FetchTranslationsCase and storage backend are built on every call, from the
            // component's application, config and analytics.
            val fetchTranslationsCase = FetchTranslationsCase(
                ServiceLocator.provideStorageBackend(application, config, analytics),
            )
            // collect suspends, so loadSheet returns only after the translation flow completes.
            fetchTranslationsCase(sheetLanguage)
                .collect(
                    LanguageEmitter(
                        sheetLanguage,
                        onSelectLanguage,
                    )
                )
        }
    }

    override suspend fun reduce(
        cs: BottomSheetState,
        intent: BottomSheetIntent,
        statePublisher: (BottomSheetState) -> Unit,
        effectPublisher: (LanguageAction) -> Unit
    ) {
        // The intent, current state and both publishers go to processIntent inside
        // runWithDispatcher on Dispatchers.Default.
        runWithDispatcher(Dispatchers.Default) {
            processIntent(intent, it, statePublisher, cs, this@SheetLoadUseCase, effectPublisher)
        }
    }
}
