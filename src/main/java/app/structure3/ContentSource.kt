/*
 * Contract for any source that supplies a StructureRenderer on request.
 */
package app.structure3

import ui.render.StructureRenderer

interface ContentSource {
    fun getContent(): StructureRenderer
}
