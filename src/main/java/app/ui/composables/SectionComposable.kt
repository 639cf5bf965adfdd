package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import app.measurement.internal.q1_2

internal class SectionComposable(
    private val modifier: Modifier,
    private val structure: UIStructure,
    private val enabled: Boolean,
    private val onAction: (PendingMessage) -> Unit,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. changedFlags, with its lowest bit forced on, goes
        // through q1_2.e instead.
        StructureSection(modifier, structure, enabled, onAction, composer, q1_2.e(changedFlags or 1))
    }
}
