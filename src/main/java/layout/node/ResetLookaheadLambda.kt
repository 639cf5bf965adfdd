@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package layout.node

import androidx.compose.ui.node.LayoutNode

/**
 * Only nodes that are a valid owner scope get requestLookaheadRemeasure(false); other nodes stay unchanged.
 */
internal val ResetLookaheadLambda: (LayoutNode) -> Unit = { layoutNode ->
    if (layoutNode.isValidOwnerScope) {
        layoutNode.requestLookaheadRemeasure(false)
    }
}
