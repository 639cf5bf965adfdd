/*
 * Looks up the dialog's close image view by id anew on every call, without caching it.
 */
package app.cookie.ui

import com.usercentrics.sdk.ui.components.UCImageView
import ro.orange.games.R

class CloseButtonLookup(
    private val dialog: CookieDialogView
) : Function0<UCImageView> {
    override fun invoke(): UCImageView =
        dialog.findViewById<UCImageView>(R.id.ucCookieDialogClose)
}
