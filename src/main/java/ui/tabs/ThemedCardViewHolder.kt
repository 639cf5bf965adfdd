/*
 * A view holder that applies the given theme to its card binder once, when it is constructed.
 */
package ui.tabs

import androidx.recyclerview.widget.RecyclerView
import ui.cards.CardBinder
import gv.UiTheme

class ThemedCardViewHolder(
    val theme: UiTheme,
    val binder: CardBinder,
) : RecyclerView.ViewHolder(binder) {
    init {
        binder.bind(theme)
    }
}
