package layout.node

import androidx.compose.ui.node.d_2

/**
 * Only nodes where K() is true get Y(false); other nodes stay unchanged.
 */
val ResetLookaheadLambda: (d_2) -> Unit = { layoutNode ->
    if (layoutNode.K()) {
        layoutNode.Y(false)
    }
}
