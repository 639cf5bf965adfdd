/*
 * A view holder that wraps a footer view and themes it once at construction; the theme is not
 * stored.
 */
package ui.tabs

import androidx.recyclerview.widget.RecyclerView
import gv.UiTheme
import ui.views.FooterView

class ThemedFooterViewHolder(
    theme: UiTheme,
    val footer: FooterView
) : RecyclerView.ViewHolder(footer) {

    init {
        footer.applyTheme(theme)
    }
}
