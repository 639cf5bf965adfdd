package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

class ConfigValueLookup(
    private val callback: (FirebaseRemoteConfigValue) -> Unit, private val configManager: FirebaseRemoteConfig
) : (Void?) -> Unit {

    private val parameterKey = "appConfiguration"

    /**
     * The Void result is ignored; the value for parameterKey is read from configManager on every
     * call.
     */
    override fun invoke(result: Void?) {
        // Activated value first, then the in-app default, else an empty static value
        val remoteConfigValue: FirebaseRemoteConfigValue = configManager.getValue(parameterKey)

        callback.invoke(remoteConfigValue)
    }

}
