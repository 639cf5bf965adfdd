/*
 * Splits a list-shaped UI structure into a per-item template and the data it repeats over, both
 * found lazily by name patterns. items is rebuilt on every read. It pairs each data entry with a
 * template copy that carries the entry as itemData. When there are no entries, it falls back to
 * the data structure's substructures.
 */
package app.ui.structure

import evtetra.artifact.rendering.ui.model.UIStructure
import app.pages.UiStructureProperties.getCustomProperties
import evtetra.artifact.rendering.ui.model.findSubstructure
import evtetra.artifact.rendering.ui.model.withTemplate

class StructureListData(val listStructure: UIStructure) {

    val itemStructure: UIStructure? by lazy {
        listStructure.findSubstructure("\\w*itemStructure\\w*")
            ?: listStructure.withTemplate(null)
    }

    val listData: UIStructure by lazy {
        listStructure.findSubstructure("\\w*listData\\w*")
            ?: listStructure
    }

    val items: List<UIStructure>
        get() = listData.entries?.let { jsonElements ->
            jsonElements.mapNotNull { jsonElement ->
                itemStructure?.run {
                    if (jsonElement != null) {
                        // The template's data is deep-copied, so adding itemData leaves the shared
                        // template untouched. A null entry yields the template itself.
                        copy(
                            data = data.deepCopy().apply {
                                add("itemData", jsonElement)
                            },
                        )
                    } else this
                }
            }
        }
            ?: listData.substructures?.filter {
                it.entries?.isNotEmpty() ?: true
            }
            ?: emptyList()

    val isPagingEnabled: Boolean
        get() = getCustomProperties(listData)?.get("pagingEnabled")?.asBoolean ?: false

}
