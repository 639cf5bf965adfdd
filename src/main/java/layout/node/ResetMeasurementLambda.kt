package layout.node

import androidx.compose.ui.node.d_2

/**
 * Only nodes where K() is true get W(false); other nodes stay unchanged.
 */
val ResetMeasurementLambda: (d_2) -> Unit = { layoutNode ->
    if (layoutNode.K()) {
        layoutNode.W(false)
    }
}
