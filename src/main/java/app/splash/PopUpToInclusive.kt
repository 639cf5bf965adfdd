package app.splash

import w6.h0_2

/**
 * Stateless, so this one shared instance serves every caller.
 */
internal object PopUpToInclusive : (h0_2) -> Unit {
    override operator fun invoke(popUpTo: h0_2) {
        popUpTo.a = true
    }
}
