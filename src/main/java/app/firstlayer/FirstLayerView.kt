package app.firstlayer

import android.content.Context
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * The consent banner's first layer: a vertical layout whose scroll container holds the cards.
 * When a card expands, the container scrolls so that the card shows below the cards' margin.
 */
class FirstLayerView(context: Context) : LinearLayout(context) {

    private val scrollContainer: NestedScrollView by lazy { ScrollContainerFactory(context, this).invoke() }

    private val cardsVerticalMargin: Int by lazy { CardsVerticalMarginProvider(this).invoke() }

    init {
        addView(scrollContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** [cardTop] is the expanded card's top within the scroll content, [cardHeight] its height. */
    fun onExpandedCardListener(cardTop: Int, cardHeight: Int) {
        val visibleTop = scrollContainer.scrollY
        val visibleBottom = visibleTop + scrollContainer.height
        val target = when {
            cardTop - cardsVerticalMargin < visibleTop -> cardTop - cardsVerticalMargin
            cardTop + cardHeight > visibleBottom -> cardTop + cardHeight - scrollContainer.height
            else -> return
        }
        scrollContainer.smoothScrollTo(0, target.coerceAtLeast(0))
    }
}
