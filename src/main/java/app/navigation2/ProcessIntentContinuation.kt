/*
 * Reduces bottom sheet requests: each branch builds a copy of currentState that changes only the
 * fields that request needs, and hands it to onStateChanged. Language confirmation first runs
 * SheetLoadUseCase.loadSheet, which reports through onAction. Dismiss collects an asset flow into
 * ProcessIntentCollector, which can emit a LanguageSheet state once per value.
 */
package app.navigation2

import app.di.ServiceLocator
import app.translations.cases.invoke
import appcontainer.AppComponent

internal suspend fun processIntent(
    intent: BottomSheetIntent,
    config: AppComponent,
    onStateChanged: (BottomSheetState) -> Unit,
    currentState: BottomSheetState,
    store: SheetLoadUseCase,
    onAction: (LanguageAction) -> Unit,
) {
    // The when over the sealed class is exhaustive. Fields a branch leaves out keep their old
    // values, so after a MoreSheet sets showDivider to false, a later InfoSheet also has no
    // divider.
    when (intent) {
        is BottomSheetIntent.ShowInfoBottomSheet -> {
            onStateChanged(
                currentState.copy(
                    bottomSheetType = SheetType.InfoSheet, articleData = intent.articleData
                )
            )
        }

        is BottomSheetIntent.ShowMoreBottomSheet -> {
            onStateChanged(
                currentState.copy(
                    bottomSheetType = SheetType.MoreSheet,
                    showDivider = false,
                    articleData = intent.articleData,
                    pageCategory = intent.pageCategory,
                    eventLabel = intent.eventLabel
                )
            )
        }

        is BottomSheetIntent.ShowFilterBottomSheet -> {
            onStateChanged(
                currentState.copy(
                    bottomSheetType = SheetType.FilterSheet,
                    showDivider = false,
                    newQuery = intent.newQuery,
                    filterAction = intent.filterAction
                )
            )
        }

        is BottomSheetIntent.ConfirmChangeLanguage -> {
            // The pending selection is cleared only after loadSheet returns.
            SheetLoadUseCase.loadSheet(store, intent.selectedLanguage, onAction, config)
            // The copy is built from the snapshot passed in, not from any state produced while
            // loadSheet suspends.
            onStateChanged(currentState.copy(selectedLanguage = null))
        }

        is BottomSheetIntent.ToggleNewQuery -> {
            // This flips the flag, so false becomes true; the state exposes the result as
            // filterRating.
            onStateChanged(currentState.copy(newQuery = !currentState.newQuery))
        }

        is BottomSheetIntent.ShowFullPlayerSheet -> {
            onStateChanged(currentState.copy(bottomSheetType = SheetType.FullPlayerSheet))
        }

        is BottomSheetIntent.ShowMoreNavBottomSheet -> {
            onStateChanged(
                currentState.copy(
                    bottomSheetType = SheetType.MoreNavSheet,
                    moreNavItemsState = intent.moreNavItemsState
                )
            )
        }

        is BottomSheetIntent.Dismiss -> {
            // Loads the current translation language, then the language sheet
            val languageCase = ServiceLocator.provideAssetCache(
                config.getApplication(), config.getConfig(), config.getAnalytics()
            )
            // collect suspends until the flow completes, so processIntent does not return until
            // every emitted language has been handled.
            languageCase().collect(
                ProcessIntentCollector(
                    config, onStateChanged, currentState
                )
            )
        }
    }
}
