package actions

import app.ui.action.ShowDialogAction
import kotlinx.serialization.json.JsonObject

/**
 * Asks for the options sheet of a list item (a track's "more" button): the item as JSON, the page
 * category it was shown in and the list's title. The sheet is the one ShowDialogAction opens.
 */
fun ShowOptionsAction(item: JsonObject, contentGroupKey: String?, title: String?): ShowDialogAction =
    ShowDialogAction(item, contentGroupKey, title)
