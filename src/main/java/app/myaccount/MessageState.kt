/*
 * Each invoke returns a new empty-string MutableState, seeding the screen's saved payment URL.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object MessageState :() -> MutableState<String>{
    override operator fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
