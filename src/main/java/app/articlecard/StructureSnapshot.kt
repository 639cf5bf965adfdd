/*
 * Each call builds a genre structure, using sectionName as its id and sectionType as its title. It
 * takes the second element of that result and serializes it with Gson. It then hands the JSON,
 * wrapped in an open-structure action, to the optional callback. Nothing is cached, so every call
 * repeats the build.
 */
package app.articlecard

import app.ui.action.OpenStructureAction as JsonAction
import com.google.gson.Gson
import app.pages.PageStructures
import messages.PendingMessage as UiEvent
import evtetra.artifact.rendering.ui.model.UIStructure

class StructureSnapshot(
    private val sectionName: String,
    private val sectionType: String,
    private val structure: UIStructure,
    private val onSnapshot: ((UiEvent) -> Unit)?
) : Function0<Unit> {
    override fun invoke() {
        // The structure is built even when nobody listens
        val data = PageStructures.genreStructure(
            id = sectionName,
            title = sectionType,
            structure = structure
        ).second
        onSnapshot?.invoke(
            JsonAction(
                Gson().toJson(data) ?: ""
            )
        )
    }
}
