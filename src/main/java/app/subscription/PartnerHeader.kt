package app.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.util.resolveStringOverride
import coil.compose.rememberAsyncImagePainter
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * The head of a partner's page: the partner's logo ("imageUrl"), then its title and subTitle,
 * centred. Each part is left out when the structure lacks it.
 */
@Composable
fun PartnerHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    val imageUrl = runCatching { structure.data.get("imageUrl")?.asString }.getOrNull()
    val title = UiStructureProperties.getTitle(structure)?.resolveStringOverride()
    val subTitle = UiStructureProperties.getSubTitle(structure)?.resolveStringOverride()
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (!imageUrl.isNullOrBlank()) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = title,
                modifier = Modifier.height(56.dp),
                contentScale = ContentScale.FillHeight
            )
        }
        title?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = typography.h1.copy(color = colors.textPrimary, textAlign = TextAlign.Center)
            )
        }
        subTitle?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = typography.h4.copy(color = colors.textSecondary, textAlign = TextAlign.Center)
            )
        }
    }
}
