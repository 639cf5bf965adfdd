/*
 * User requests for the bottom sheet: processIntent maps each subclass to a new BottomSheetState
 * and copies any article, filter or navigation data it carries into that state.
 */
package app.navigation2

import kotlinx.serialization.json.JsonObject

sealed class BottomSheetIntent {
    object ToggleNewQuery : BottomSheetIntent()
    data class ConfirmChangeLanguage(val selectedLanguage: String) : BottomSheetIntent()
    /**
     * Data-class equality compares filterAction by lambda identity, so two requests with the same
     * newQuery but different lambdas are not equal.
     */
    data class ShowFilterBottomSheet(
        val newQuery: Boolean,
        val filterAction: (MutableMap<String, Int>) -> Unit,
    ) : BottomSheetIntent()

    object ShowFullPlayerSheet : BottomSheetIntent()
    data class ShowInfoBottomSheet(val articleData: JsonObject) : BottomSheetIntent()
    object Dismiss : BottomSheetIntent()
    data class ShowMoreBottomSheet(
        val articleData: JsonObject,
        val pageCategory: String?,
        val eventLabel: String?,
    ) : BottomSheetIntent()

    data class ShowMoreNavBottomSheet(val moreNavItemsState: MoreNavItemsState) : BottomSheetIntent()
}
