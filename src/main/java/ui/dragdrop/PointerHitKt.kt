package ui.dragdrop

import c20.k_2
import ui.dragdrop.d_2
import r2.m_2
import layout.node.i_2

/**
 * Edges are inclusive: with left 10 and width 50, x from 10 through 60 matches. The same holds for
 * top through bottom.
 */
fun isPointerOverNode(node: d_2, pointerPosition: Long): Boolean {
    if (node.v0().N) {
        val coordinates = i_2.e(node).Z.b
        if (coordinates.v()) {
            val size = coordinates.D
            val height = m_2.b(size)
            val offset = k_2.k(coordinates)
            val left = g1.c_2.c(offset)
            val top = g1.c_2.d(offset)
            val bottom = height + top
            val x = g1.c_2.c(pointerPosition)
            // The upper 32 bits of the packed size hold the width
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = g1.c_2.d(pointerPosition)
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    // Any failed check falls through to false.
    return false
}
