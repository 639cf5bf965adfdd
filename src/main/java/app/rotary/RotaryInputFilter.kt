/*
 * Declares a node's two rotary callbacks, one before the event and one for it, each returning a
 * Boolean.
 */
package app.rotary

import androidx.compose.ui.node.DelegatableNode as RotaryInputModifierNode

interface RotaryInputFilter : RotaryInputModifierNode {
    fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean
    fun onRotaryEvent(event: RotaryScrollEvent): Boolean
}
