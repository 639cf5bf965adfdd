package app.ui.common

import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure

/** The label a card's events carry for the list it sits in: the structure's title. */
fun UIStructure.analyticsSource(): String? = UiStructureProperties.getTitle(this)
