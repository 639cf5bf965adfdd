/*
 * Renders a UIStructure as a full-width outlined download button whose click opens a URL taken
 * from the structure's custom properties. The URL is read during composition. The button shows the
 * content lambda from DownloadButtonContents and, when clicked, hands an OpenUrlAction to the
 * caller's action callback.
 */
package app.profile2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.ui.action.OpenUrlAction
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

/**
 * With a null action, or when no URL could be read, the button still shows and responds to clicks
 * but sends nothing.
 */
@Composable
fun renderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    action: ((PendingMessage) -> Unit)? = null
) {
    // Any failure while reading the properties, such as a url value that cannot be read as a
    // string, yields null instead of propagating out of composition.
    val strUrl = try {
        val structureJsonObject = UiStructureProperties.getCustomProperties(structure)
        // A missing properties object or a missing url entry also ends as null through the safe
        // calls.
        val url = structureJsonObject?.get("url")
        url?.asString
    } catch (throwable: Throwable) {
        null
    }
    val colorPalette = UiDefaults.colorPaletteProvider.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Button(
                onClick = {
                    if (strUrl != null) {
                        // The click handler uses the strUrl captured when the button was last
                        // composed.
                        action?.invoke(OpenUrlAction(strUrl))
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                    .height(40.dp),
                elevation = null,
                content = DownloadButtonContents.downloadButtonContent,
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                border = BorderStroke(1.dp, colorPalette.outlinedCtaContent),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorPalette.outlinedCtaBackground
                ),
                contentPadding = PaddingValues(bottom = 0.dp)
            )
        }
    )
}
