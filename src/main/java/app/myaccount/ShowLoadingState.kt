/*
 * Each invoke returns a new false MutableState, the manage-confirm dialog's initial saved flag.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShowLoadingState : () -> MutableState<Boolean>{
    override operator fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
