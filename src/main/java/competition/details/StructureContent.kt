/*
 * Renders a UI structure with renderDynamicOverlay, forwarding actions to onClick and using a
 * density built from the current Activity. The cast fails when LocalContext is not an Activity.
 */
package competition.details

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.subscription.renderingContext as createDensity
import messages.PendingMessage
import app.ui.structure.renderDynamicOverlay
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun StructureContent(
    structure: UIStructure,
    onClick: ((PendingMessage) -> Unit)?
) {
    renderDynamicOverlay(
        document = structure,
        density = (LocalContext.current as Activity).createDensity(),
        action = onClick
    )
}
