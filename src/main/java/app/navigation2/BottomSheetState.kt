/*
 * An immutable snapshot of which sheet is shown and what it needs. processIntent never mutates it;
 * it emits copies with only the changed fields replaced, so any field it leaves out keeps its
 * previous value.
 */
package app.navigation2

import kotlinx.serialization.json.JsonObject

data class BottomSheetState(
    val appLanguage: String = "English (EN)",
    val selectedLanguage: String? = null,
    val bottomSheetType: SheetType? = null,
    val showDivider: Boolean = true,
    val languages: JsonObject? = null,
    val articleData: JsonObject? = null,
    val newQuery: Boolean = false,
    val pageCategory: String? = null,
    val eventLabel: String? = null,
    val filterAction: ((MutableMap<String, Int>) -> Unit)? = null,
    val moreNavItemsState: MoreNavItemsState = MoreNavItemsState(),
) {
    // The fields under the names the sheets read them by
    val article: JsonObject? get() = articleData

    /**
     * JvmName avoids a JVM signature clash with the getter that Kotlin generates for the
     * articleData property.
     */
    @JvmName("articleDataOf")
    fun getArticleData(): JsonObject? = articleData

    val filterRating: Boolean get() = newQuery

    val callback: ((MutableMap<String, Int>) -> Unit)? get() = filterAction
}
