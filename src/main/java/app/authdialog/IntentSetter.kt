/*
 * Stores each received Intent in a Compose MutableState, so composables reading it recompose; its
 * type matches SmsReceiver's callback.
 */
package app.authdialog

import android.content.Intent
import androidx.compose.runtime.MutableState

class IntentSetter(val liveData: MutableState<Intent>) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        liveData.value = intent
    }
}
