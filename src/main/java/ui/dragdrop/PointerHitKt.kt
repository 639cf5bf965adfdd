/*
 * Hit-tests a pointer position against the bounds of a drag-and-drop node, measured in root
 * coordinates.
 */
package ui.dragdrop

import androidx.compose.ui.draganddrop.DragAndDropModifierNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.requireLayoutCoordinates

fun isPointerOverNode(node: DragAndDropModifierNode, pointerPosition: Offset): Boolean {
    // requireLayoutCoordinates needs an attached node, so the attach check comes first, and a node
    // or layout that is not attached counts as a miss.
    if (node.node.isAttached) {
        val coordinates = node.requireLayoutCoordinates()
        if (coordinates.isAttached) {
            val size = coordinates.size
            val height = size.height
            val offset = coordinates.positionInRoot()
            val left = offset.x
            val top = offset.y
            val bottom = height + top
            val x = pointerPosition.x
            // Edges are inclusive, so a node at x 10 with width 50 matches x from 10 through 60.
            if (left <= x && x <= size.width + left) {
                val y = pointerPosition.y
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}
