/*
 * Shows storage entries as themed cards in a RecyclerView. Each view holder styles its card once
 * when it is created: text views, a bordered background and a divider take colors from the shared
 * theme. Binding only swaps the text.
 */
package app.cookie.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.components.UCTextView
import ro.orange.games.R
import dimension.DimensionUtils
import gv.UiTheme
import seltenia.SelteNiaDeviceStorageContent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

class CookieCardAdapter(
    private val theme: UiTheme,
    private val items: List<SelteNiaDeviceStorageContent>
) : RecyclerView.Adapter<CookieCardAdapter.CookieCardViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CookieCardViewHolder {
        val view =
            android.view.LayoutInflater.from(parent.context)
                .inflate(R.layout.uc_cookie_card, parent, false)

        return CookieCardViewHolder(theme, view)
    }

    override fun onBindViewHolder(
        holder: CookieCardViewHolder,
        position: Int
    ) {

        // position is always below getItemCount(), which is items.size, so the index stays in
        // range.
        val item = items[position]

        holder.titleView.text = item.title
        // Each string becomes one line: ["a", "b"] shows as two lines, and an empty list gives
        // empty text.
        holder.contentView.text = item.content.joinToString("\n")
    }

    override fun getItemCount(): Int = items.size

    class CookieCardViewHolder(
        theme: UiTheme,
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Resolved on first access. The init block touches it, so the lookup happens when the
         * holder is created.
         */
        val titleView: UCTextView by lazy {
            itemView.findViewById(R.id.ucCookieCardTitle)
        }

        val contentView: UCTextView by lazy {
            itemView.findViewById(R.id.ucCardContent)
        }


        /**
         * Runs once per holder, so theme styling is not reapplied on each bind.
         */
        init {

            titleView.n(theme)

            contentView.n(theme)

            // Apply background color to title if provided


            titleView.run {

                theme.colors.backgroundColor?.let {
                    setBackgroundColor(it)
                }

            }



            // Card background with border using GradientDrawable
            val backgroundDrawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Falls back to white when the theme has no background color, while the title
                // keeps its own default background in that case.
                setColor(theme.colors.backgroundColor ?: Color.WHITE)
                // A 1 dp border, converted to pixels for this device.
                val borderWidth = DimensionUtils.dpToPx(1, view.context)
                setStroke(borderWidth, theme.colors.borderColor)
            }
            view.background = backgroundDrawable

            // Apply border color to title divider
            val titleDivider: View = view.findViewById(R.id.ucCookieCardTitleDivider)
            titleDivider.setBackgroundColor(theme.colors.borderColor)
        }
    }
}
