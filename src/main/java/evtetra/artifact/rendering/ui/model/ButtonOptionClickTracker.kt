/*
 * Holds click category, action and label, and checks that the first two are non-empty.
 */
package evtetra.artifact.rendering.ui.model

data class ButtonOptionClickTracker(
        val category: String?, val action: String?, val label: String?) {

    fun hasCategoryAndAction() = !category.isNullOrEmpty() && !action.isNullOrEmpty()
}
