/*
 * Each invoke returns a new empty-string MutableState, seeding the screen's saved cycleCategory
 * holder.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object PromoCodeState : () -> MutableState<String>{
    override operator fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
