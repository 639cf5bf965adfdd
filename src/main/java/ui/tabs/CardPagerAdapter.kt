/*
 * Supplies a pager with one RecyclerView page per tab, and each page has its own CardListAdapter
 * filled from that tab's cards. Two maps link live pages to tabs: recyclerViews maps a page to its
 * adapter, and tabIndexes maps an adapter to its position. instantiateItem fills both maps and
 * destroyItem empties them. As a result, navigateToCard searches only pages the pager currently
 * holds. It selects the tab of the first page that links to the requested card and marks that link
 * row as the only selection.
 */
package ui.tabs

import android.view.View
import android.view.ViewGroup
import androidx.activity.l_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.session2.DeferredAction
import ro.orange.games.R
import ui.cards.CardItem
import ui.cards.LinkItem
import ui.header.TabData
import gv.UiTheme

class CardPagerAdapter(
    private val theme: UiTheme,
    private val onTabSelected: (Int) -> Unit,
    private val onTabReady: () -> Unit
) : PagerAdapter() {
    /**
     * This list is the source of the page count, the titles and the cards. Pages already created
     * keep the cards they were filled with.
     */
    var tabs: List<TabData> = emptyList()
    /**
     * mutableMapOf keeps insertion order, so navigateToCard checks pages in the order they were
     * created.
     */
    private val recyclerViews = mutableMapOf<RecyclerView, CardListAdapter>()
    private val tabIndexes = mutableMapOf<CardListAdapter, Int>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // The safe cast and the early returns make map cleanup a no-op for objects that are not
        // tracked.
        val recyclerView = obj as? RecyclerView ?: return
        val adapter = recyclerViews.remove(recyclerView) ?: return
        tabIndexes.remove(adapter)
    }

    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence {
        // An out-of-range position or a missing title yields an empty title rather than an
        // exception.
        return tabs.getOrNull(position)?.title ?: ""
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val cardMargin = container.resources.getDimension(R.dimen.ucCardVerticalMargin).toInt()

        val recyclerView = RecyclerView(container.context).apply {
            contentDescription = "Tab list $position"
            // Only the first two pages get fixed view ids; any later page has no id.
            id = when (position) {
                0 -> R.id.ucHeaderFirstTabRecyclerView
                1 -> R.id.ucHeaderSecondTabRecyclerView
                else -> View.NO_ID
            }
            layoutManager = LinearLayoutManager(context)
        }

        // Scrolls this list so that a target screen Y ends up cardMargin pixels below the list's
        // top. For example, a target of 900, a list top at 300 and a margin of 16 give
        // smoothScrollBy(0, 584).
        val onScroll: (Int) -> Unit = { targetY ->
            onTabReady()
            val outLocation = IntArray(2)
            recyclerView.getLocationOnScreen(outLocation)
            val offsetY = targetY - outLocation[1]
            recyclerView.smoothScrollBy(0, offsetY - cardMargin)
        }

        // navigateToCard is passed as the adapter's callback, so a link row on any page can jump
        // across tabs.
        val cardListAdapter = CardListAdapter(theme, ::navigateToCard, onScroll)
        recyclerViews[recyclerView] = cardListAdapter
        tabIndexes[cardListAdapter] = position
        // A missing tab or null cards leave the adapter empty, and refresh runs only after items
        // have been set.
        tabs.getOrNull(position)?.cards?.let {
            cardListAdapter.items = CardItem.fromCards(it)
            cardListAdapter.refresh()
        }
        recyclerView.adapter = cardListAdapter
        container.addView(recyclerView)
        // The background is set only when the theme defines a colour.
        theme.colors.backgroundColor?.let {
            recyclerView.setBackgroundColor(it.toInt())
        }

        recyclerView.post(l_2(7, recyclerView))

        return recyclerView
    }

    /**
     * This holds because instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj


    /**
     * matchingIndex is assigned inside the predicate, so once firstOrNull finds a match it holds
     * that adapter's row index. For example, a link at row 3 of the second page gives 3. With no
     * match, or with an adapter missing from tabIndexes, the method returns without changing
     * anything.
     */
    private fun navigateToCard(cardId: String) {
        var matchingIndex = -1
        // First tab list whose items contain a link to the card
        val rvMatch = recyclerViews.entries.firstOrNull { (_, adapter) ->
            matchingIndex = adapter.items.indexOfFirst { uiItem -> uiItem is LinkItem && uiItem.cardId == cardId }
            matchingIndex > -1
        } ?: return
        val matchedRecyclerView = rvMatch.key
        val cardListAdapter = rvMatch.value
        val tabIndexOfAdapter = tabIndexes[cardListAdapter] ?: return
        // Reports the tab position of the matched page, for example 1 for the second tab.
        onTabSelected(tabIndexOfAdapter)
        onTabReady()
        cardListAdapter.selectedIndexes.toHashSet()
        // Clearing before adding leaves matchingIndex as the only selected row when the list
        // refreshes.
        cardListAdapter.selectedIndexes.clear()
        cardListAdapter.selectedIndexes.add(matchingIndex)
        cardListAdapter.refresh()
        matchedRecyclerView.b0(cardListAdapter.count - 1)
        // post queues this action on the view's thread, so it runs after navigateToCard has
        // returned.
        matchedRecyclerView.post(DeferredAction(matchingIndex, 1, matchedRecyclerView))
    }
}
