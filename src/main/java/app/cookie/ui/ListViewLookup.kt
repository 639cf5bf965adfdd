/*
 * Looks up the dialog's list RecyclerView by id anew on every call, without caching it.
 */
package app.cookie.ui

import androidx.recyclerview.widget.RecyclerView
import ro.orange.games.R

class ListViewLookup(
    private val dialog: CookieDialogView
) : Function0<RecyclerView> {
    override fun invoke(): RecyclerView =
        dialog.findViewById<RecyclerView>(R.id.ucCookieDialogList)
}
