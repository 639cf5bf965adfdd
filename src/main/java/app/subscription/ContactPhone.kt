package app.subscription

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * A help page's phone contact: the title as a label, then the number (the subTitle) underlined.
 * A tap on the number opens the dialer with it; without a number nothing is drawn after the label.
 */
@Composable
fun ContactPhone(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val context = LocalContext.current
    val colors = UiDefaults.colorPaletteProvider.current
    val number = UiStructureProperties.getSubTitle(structure)
    Row(modifier = modifier) {
        Text(
            text = UiStructureProperties.getTitle(structure).orEmpty(),
            style = TextStyle(color = colors.labelColor)
        )
        if (!number.isNullOrBlank()) {
            // Keeps the title and the number apart on the same row, as the email label does.
            Spacer(Modifier.width(3.dp))
            Text(
                text = number,
                modifier = Modifier.clickable {
                    // A device without a dialer makes startActivity throw; the tap then does nothing.
                    runCatching {
                        context.startActivity(
                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number.filterNot { it.isWhitespace() }}"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                },
                style = TextStyle(color = colors.subtitleColor, textDecoration = TextDecoration.Underline)
            )
        }
    }
}
