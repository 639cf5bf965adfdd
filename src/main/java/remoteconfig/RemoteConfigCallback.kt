/*
 * Parses the config value's string as JSON into RemoteConfiguration; a null value or an empty
 * string yields null, and malformed JSON makes Gson throw.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.gson.Gson
import unnamed.RemoteConfiguration

internal class RemoteConfigCallback(
    private val onConfigLoadCallback: (RemoteConfiguration?) -> Unit
) : (FirebaseRemoteConfigValue?) -> Unit {
    override fun invoke(value: FirebaseRemoteConfigValue?) {
        onConfigLoadCallback(Gson().fromJson(value?.asString(), RemoteConfiguration::class.java))
    }
}
