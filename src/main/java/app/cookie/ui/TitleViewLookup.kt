/*
 * Looks up the dialog's title text view by id anew on every call, without caching it.
 */
package app.cookie.ui

import com.usercentrics.sdk.ui.components.UCTextView
import ro.orange.games.R

class TitleViewLookup(
    private val dialog: CookieDialogView
) : Function0<UCTextView> {
    override fun invoke(): UCTextView =
        dialog.findViewById<UCTextView>(R.id.ucCookieDialogTitle)
}
