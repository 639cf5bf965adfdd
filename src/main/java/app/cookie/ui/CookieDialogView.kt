/*
 * Builds the storage-information dialog's views in code as one vertical stack: a header row, a
 * loading box, a retry box, then the item list. Each part carries a resource id, the only handle
 * the lookups have on it, so the ids must stay distinct within this view.
 */
package app.cookie.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import ro.orange.games.R

/**
 * The storage-information dialog's content: a title with its close button, a loading state, a
 * retry state with its message and button, and the list of stored items. The lookups find each
 * part by its id.
 */
class CookieDialogView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { orientation = HORIZONTAL }
        // With zero width and weight 1, the title takes all the row's width that the close icon
        // leaves.
        header.addView(UCTextView(context).apply { id = R.id.ucCookieDialogTitle }, LayoutParams(0, WRAP, 1f))
        header.addView(UCImageView(context).apply { id = R.id.ucCookieDialogClose }, LayoutParams(WRAP, WRAP))
        addView(header, LayoutParams(MATCH, WRAP))

        val loadingBox = LinearLayout(context).apply { id = R.id.ucCookieLoadingBox; orientation = VERTICAL }
        loadingBox.addView(UCTextView(context).apply { id = R.id.ucCookieLoadingText }, LayoutParams(MATCH, WRAP))
        addView(loadingBox, LayoutParams(MATCH, WRAP))

        val retryBox = LinearLayout(context).apply {
            id = R.id.ucCookieRetryBox
            orientation = VERTICAL
            // The retry box starts hidden, so only the loading box and the list are laid out at
            // first.
            visibility = View.GONE
        }
        retryBox.addView(UCTextView(context).apply { id = R.id.ucCookieRetryMessage }, LayoutParams(MATCH, WRAP))
        retryBox.addView(UCTextView(context).apply { id = R.id.ucCookieTryAgainBtn }, LayoutParams(WRAP, WRAP))
        addView(retryBox, LayoutParams(MATCH, WRAP))

        val list = RecyclerView(context).apply {
            id = R.id.ucCookieDialogList
            // Without a layout manager the RecyclerView would lay out no items.
            layoutManager = LinearLayoutManager(context)
        }
        addView(list, LayoutParams(MATCH, WRAP))
    }

    private companion object {
        /**
         * Short names for the two layout-param sizes used above.
         */
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
