/*
 * Load outcomes: idle, empty, or a retrieved UIStructure.
 */
package app.ui.state

import evtetra.artifact.rendering.ui.model.UIStructure

sealed class UiResult {
    object Idle : UiResult()

    object Empty : UiResult()

    data class Retrieved(
        val structure: UIStructure,
    ) : UiResult()
}
