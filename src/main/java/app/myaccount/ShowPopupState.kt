/*
 * Each invoke returns a new false MutableState, the payment view's initial saved flag.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowPopupState : () -> MutableState<Boolean>{
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
