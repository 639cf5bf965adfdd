/*
 * Makes popUpTo inclusive, so the target entry is removed too.
 */
package app.nav.bottom

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(PopUpTo: PopUpToBuilder) {
        PopUpTo.inclusive = true
    }
}
