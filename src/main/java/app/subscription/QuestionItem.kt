package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.about.ui.ExpandableRow
import app.pages.UiStructureProperties
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * One question of a help page: the title as an expandable row that opens on the answer (the
 * subTitle), drawn as each row of the accordion is.
 */
@Composable
fun QuestionItem(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    ExpandableRow(
        UiStructureProperties.getTitle(structure).orEmpty(),
        UiStructureProperties.getSubTitle(structure).orEmpty()
    )
}
