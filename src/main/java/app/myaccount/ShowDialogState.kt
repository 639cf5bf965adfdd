/*
 * Each invoke returns a new false MutableState, the renew popup's initial saved flag.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowDialogState : () -> MutableState<Boolean>{
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
