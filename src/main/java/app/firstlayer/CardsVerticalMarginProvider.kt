/*
 * Returns the cards' vertical margin in pixels, read from the owner's resources on each call.
 */
package app.firstlayer

import ro.orange.games.R
import kotlin.jvm.functions.Function0

internal class CardsVerticalMarginProvider(private val owner: FirstLayerView) : Function0<Int> {
    override fun invoke(): Int {
        return owner.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerCardsVerticalMargin)
    }
}
