package app.pages

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/** The structure's analytics settings, as the item renderers read them (structure.getAnalytics()). */
fun UIStructure.getAnalytics(): JsonObject? = analytics
