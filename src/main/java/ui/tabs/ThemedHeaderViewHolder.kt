/*
 * A view holder that themes its header view at construction and then sets the header's horizontal
 * and vertical margins from dimension resources.
 */
package ui.tabs

import androidx.recyclerview.widget.RecyclerView
import ro.orange.games.R
import gv.UiTheme
import ui.util.MarginHelper
import ui.views.HeaderView

class ThemedHeaderViewHolder(
    theme: UiTheme,
    val header: HeaderView
) : RecyclerView.ViewHolder(header) {

    init {
        header.applyTheme(theme)
        // Both dimensions are read in pixels and truncated to Int; the trailing true flag is
        // handed to MarginHelper as is.
        MarginHelper.applyMargins(
            header,
            header.resources.getDimension(R.dimen.ucControllerIdHorizontalMargin).toInt(),
            header.resources.getDimension(R.dimen.ucControllerIdVerticalMargin).toInt(),
            true,
        )
    }
}
