package app.subscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.ui.action.ArticleAction
import coil.compose.rememberAsyncImagePainter
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import messages.PendingMessage

/**
 * One item of a purchase's result: the bought article's image, title and subTitle in a row, read
 * from "itemData" when present and from the structure's own data otherwise. A tap opens the
 * article; without an itemData article the row is not clickable.
 */
@Composable
fun PurchaseResultItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    val itemData = runCatching { structure.data.get("itemData")?.asJsonObject }.getOrNull()
    val source = itemData ?: structure.data
    val imageUrl = runCatching { source.get("imageUrl")?.asString }.getOrNull()
    val title = runCatching { source.get("title")?.asString }.getOrNull() ?: UiStructureProperties.getTitle(structure)
    val subTitle = runCatching { source.get("subTitle")?.asString }.getOrNull() ?: UiStructureProperties.getSubTitle(structure)
    val article = itemData?.let { runCatching { fromJsonObject(it) }.getOrNull() }
    Row(
        modifier = modifier.fillMaxWidth()
            .then(if (article != null) Modifier.clickable { onAction?.invoke(ArticleAction(title, article)) } else Modifier)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!imageUrl.isNullOrBlank()) {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = title,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            title?.let {
                Text(
                    text = it,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = typography.h4.copy(color = colors.textPrimary)
                )
            }
            subTitle?.let {
                Text(text = it, style = typography.body1.copy(color = colors.textSecondary))
            }
        }
    }
}
