package engine

import ui.render.StructureRenderer

/**
 * Wraps the structure renderer (the dynamic engine) for the action handler, which builds one on
 * first use and keeps it.
 */
class EngineAdapter(val dynamicEngine: StructureRenderer)
