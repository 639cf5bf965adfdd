/*
 * Looks up the dialog's loading container by id anew on every call, without caching it.
 */
package app.cookie.ui

import android.widget.LinearLayout
import ro.orange.games.R

class LoadingBoxLookup(
    private val dialog: CookieDialogView
) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout =
        dialog.findViewById<LinearLayout>(R.id.ucCookieLoadingBox)
}
