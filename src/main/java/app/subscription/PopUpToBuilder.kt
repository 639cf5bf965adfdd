package app.subscription

import androidx.navigation.PopUpToBuilder

/**
 * Makes popUpTo also remove the destination it pops up to.
 */
val popUpToInclusive: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
