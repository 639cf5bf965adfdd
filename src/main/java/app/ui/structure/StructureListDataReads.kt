package app.ui.structure

import evtetra.artifact.rendering.ui.model.UIStructure

// StructureListData's properties in the call form the section renderers use.

fun StructureListData.getItems(): List<UIStructure> = items

fun StructureListData.isPagingEnabled(): Boolean = isPagingEnabled
