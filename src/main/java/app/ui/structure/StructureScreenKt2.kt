/*
 * Renders a screen from a JSON string: it parses the string into a map, optionally draws an action
 * bar with back button, title and actions, then passes the "structure" sub-map to a renderer taken
 * from a composition local. The helpers read "structure" and its "params" defensively, falling
 * back to empty maps, so missing or mistyped keys never throw.
 */
package app.ui.structure

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import app.pages.UiDefaults
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.theme.textStyle

@Composable
fun ScreenContent(modifier: Modifier = Modifier, json: Any? = null, onEvent: ((PendingMessage) -> Unit)? = null) {
    val colors = UiDefaults.colorPaletteProvider.current

    // A non-String value, or JSON that fails to parse or is not an object, returns early and
    // renders nothing.
    val data = (json as? String)
        ?.let { runCatching { Gson().fromJson(it, Map::class.java) }.getOrNull() as? Map<String, Any?> }
        ?: return

    Column {

        // A missing or non-Boolean "showActionBar" param falls back to true.
        val showActionBarParam = (runCatching {
            data.getParams()["showActionBar"] as Boolean
        }.getOrElse {
            true
        })
        // Action bar, shown unless the params turn it off
        if (showActionBarParam)
            ui.render.HeadButtonsWithLogo(
                showActionBarButton = runCatching {
                    // A missing key becomes "null", which parses as false, so the button shows
                    // only when the value reads as "true" in any case.
                    data.getParams()["showButtonActionBar"].toString().toBoolean()
                }.getOrElse { true }
                ,
                onBackClick = {
                    val onBack: () -> Unit = remember(onEvent) {
                        { UiDefaults.backButton(onEvent, isHead = false) }
                    }
                    app.ui.structure.backButton(onBack)
                },
                title = {
                    UiDefaults.styledText(
                        AppUtils.resolveStringOverride(data.getTitle()),
                        modifier = Modifier.padding(start = 5.dp),
                        textStyle = UiDefaults.freshStateProvider.current.textStyle.copy(color = colors.textPrimary)
                    )
                }
            ) {
                ui.render.ActionBarActions(data)
            }

        val renderer = UiDefaults.rendererProvider.current
        // With no renderer provided, nothing is drawn below the bar.
        val structure = renderer?.createContent(UIStructure(JsonObject() , "generic-structure"))
        // A null onEvent is replaced by a no-op handler.
        structure?.let { it(modifier , data.getStructure() , onEvent ?: {}) }
    }
}

private fun Map<String, Any?>.getParams() =
    runCatching {
        getStructure()["params"] as Map<*, *>
    }.getOrElse {
        mapOf<Any, Any>()
    }

private fun Map<String, Any?>.getStructure() =
    runCatching {
        this["structure"] as Map<*, *>
    }.getOrElse {
        mapOf<Any, Any>()
    }

/**
 * A missing or non-String title yields an empty string.
 */
fun Map<String, Any?>.getTitle() =
    runCatching {
        this["title"] as String
    }.getOrElse { "" }
