package app.store

import app.device.Device
import app.di.ServiceLocator
import appcontainer.AppComponent
import devicecases.DeviceRemovalSource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal suspend fun AppStore.removeDevices(environment: AppComponent, devices: List<Device>) {
    // Emits the index of each removed device; once the last one is removed, the login's device
    // registration and user data sync run again (Action.Reload)
    flow {
        // Removals run one after another; devices without an installationUuid are skipped.
        devices.forEachIndexed { index, device ->
            device.installationUuid?.also {
                val data = environment.getConfig()
                val pers = environment.getApplication()
                val source = DeviceRemovalSource(
                    ServiceLocator.provideHttpClient(pers, data)
                )
                source.invoke(it).collect {
                    emit(index)
                }
            }
        }
    }.collect {
        // Reload is never dispatched if the last device has no installationUuid or the list is
        // empty.
        if (it == devices.lastIndex) {
            this.sendIntent(Action.Reload)
        }
    }
}
