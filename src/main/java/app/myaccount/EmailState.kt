/*
 * Each invoke returns a new empty-string MutableState, seeding the screen's saved price holder.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmailState :() -> MutableState<String>{
    override operator fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}
