package app.rotary

import layout.node.RotaryInputModifierNode

/**
 * Each callback reports a Boolean result for the same RotaryScrollEvent.
 */
interface RotaryInputFilter : RotaryInputModifierNode {
    fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean
    fun onRotaryEvent(event: RotaryScrollEvent): Boolean
}
