/*
 * Forwards both integer arguments unchanged and in the same order to the view's
 * onExpandedCardListener.
 */
package app.firstlayer

import kotlin.jvm.functions.Function2

internal class ExpandedCardListenerRef(private val view: FirstLayerView) : Function2<Int, Int, Unit> {
    override fun invoke(first: Int, second: Int) {
        view.onExpandedCardListener(first, second)
    }
}
