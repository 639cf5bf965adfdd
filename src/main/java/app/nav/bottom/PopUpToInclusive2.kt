/*
 * Marks a popUpTo call as inclusive, so its target destination is popped too.
 */
package app.nav.bottom

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
        override fun invoke(builder: PopUpToBuilder) {
            builder.apply {
                inclusive = true
            }
        }
    }
