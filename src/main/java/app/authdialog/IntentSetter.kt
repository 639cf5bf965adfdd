package app.authdialog

import android.content.Intent
import p0.i1_2

class IntentSetter(val liveData: i1_2<Intent>) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        liveData.value = intent
    }
}
