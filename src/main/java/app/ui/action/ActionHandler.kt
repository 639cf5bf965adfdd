/*
 * Holds an engine adapter that wraps the given renderer, and a no-op provider; each is built on
 * first access.
 */
package app.ui.action

import engine.EngineAdapter
import ui.render.StructureRenderer

class ActionHandler(
    dynamicEngine: StructureRenderer,
) {
    private val list by lazy { EngineAdapter(dynamicEngine) }
    private val noOpProvider by lazy { NoOpProvider() }
}
