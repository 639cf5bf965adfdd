package app.store

import app.connector.runWithDispatcher
import app.di.ServiceLocator
import appcontainer.AppComponent
import devicecases.DeviceRegistrationSource
import cn.PutDeviceRequest
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex

/**
 * Held while the user's device is registered: its new id is stored before the backend knows it, so
 * a device check meanwhile would find it unknown and sign the user out; the checks wait for it.
 */
internal val deviceRegistration = Mutex()

/**
 * On a successful registration this function never calls onResult itself; only the fallback does.
 */
internal suspend fun AppStore.registerUserDevice(environment: AppComponent, onResult: (NavigationEvent) -> Unit) {
    val store = ServiceLocator.provideKeyValueStore(environment.getApplication())
    // Without a stored access token, a random UUID is saved as one before the registration
    // request.
    if (store.getAccessToken() == null) {
        ServiceLocator.provideKeyValueStore(environment.getApplication())
            .saveAccessToken(UUID.randomUUID().toString())
    }

    val data = environment.getConfig()
    val pers = environment.getApplication()
    // A failed or rejected registration falls back to loading the user's devices
    DeviceRegistrationSource(ServiceLocator.provideHttpClient(pers, data))
        .invoke(PutDeviceRequest(state.value.deviceId))
        .catch {
            Dispatchers.Default.runWithDispatcher {
                this@registerUserDevice.fetchUserDevices(onResult)
            }
        }
        .collect { result ->
            if (!result) {
                // A false result takes the same fallback as a thrown error, so onResult is reached
                // either way.
                Dispatchers.Default.runWithDispatcher {
                    this@registerUserDevice.fetchUserDevices(onResult)
                }
            }
        }
}
