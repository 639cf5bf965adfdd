/*
 * Implements RotaryInputFilter as a Modifier.Node that forwards each callback to an optional
 * lambda.
 */
package app.rotary

import androidx.compose.ui.Modifier

class RotaryInputNode(
    var rotaryEventHandler: ((RotaryScrollEvent) -> Boolean)?,
    var preRotaryEventHandler: ((RotaryScrollEvent) -> Boolean)?
) : Modifier.Node(), RotaryInputFilter {
    override fun onPreRotaryEvent(event: RotaryScrollEvent): Boolean {
        // With no handler set, the event is reported as not handled (false). Because the handlers
        // are vars, a replacement takes effect on the next event.
        return preRotaryEventHandler?.invoke(event) ?: false
    }

    override fun onRotaryEvent(event: RotaryScrollEvent): Boolean {
        return rotaryEventHandler?.invoke(event) ?: false
    }
}
