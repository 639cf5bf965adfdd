package app.pages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.structure.BottomNavBar
import app.ui.structure.DynamicTabRow
import app.ui.structure.DynamicTextButton
import app.ui.structure.HorizontalViewPager
import app.ui.structure.StructureBox
import app.ui.structure.renderLazyStructures
import app.ui.structure.renderStructureList
import app.ui.structure.showStructureSlot
import app.ui.structure.structureContent
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

// The engine's own templates that ComponentRendererFactory names, each drawn by its composable in
// app.ui.structure.

/** "tabs": a tab row over the substructures. */
@Composable
internal fun RenderTabs(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    DynamicTabRow(structure, modifier, data, onMessage)

/** "vertical-scrollable": the substructures in a lazy column. */
@Composable
internal fun RenderContent(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    renderLazyStructures(structure, modifier, data, onMessage)

/** "android.bottomNav": the bottom navigation bar. */
@Composable
internal fun RenderBottomSheet(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    BottomNavBar(structure, modifier, data, onMessage)

/** "android.spacer": an empty box sized by the structure's modifier. */
@Composable
internal fun RenderHeader(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    showStructureSlot(structure, modifier, data, onMessage)

/** "android.textButton": a text button. */
@Composable
internal fun RenderDialog(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    DynamicTextButton(structure, modifier, data, onMessage)

/** "android.column": the substructures top to bottom. */
@Composable
internal fun Card(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    renderStructureList(structure, modifier, data, onMessage)

/** "android.row": the substructures side by side. */
@Composable
internal fun RenderGridList(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    structureContent(structure, modifier, data, onMessage)

/** "android.horizontalViewPager": one substructure per page. */
@Composable
internal fun Banner(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    HorizontalViewPager(structure, modifier, data, onMessage)

/** "android.box": the substructures stacked, each at its own alignment. */
@Composable
internal fun RenderFooter(structure: UIStructure, modifier: Modifier, data: Any?, onMessage: (PendingMessage) -> Unit) =
    StructureBox(structure, modifier, data, onMessage)

/** The structure a list handler draws: the structure itself. */
internal val UIStructure.model: UIStructure get() = this
