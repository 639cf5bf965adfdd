package app.download.wallet

import app.device.DeviceFailure
import app.di.ServiceLocator
import appcontainer.AppComponent
import app.state.InternalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.single

suspend fun CoroutineScope.handlePermissionException(appComponent: AppComponent, error: Throwable, state: InternalStore, onComplete: () -> Unit) {
    // Only a DeviceFailure starts a session sync, and onComplete is not called on that path.
    if (error is DeviceFailure) {
        val sessionManager = ServiceLocator.provideSessionManager(
            app = appComponent.getApplication(),
            factory = appComponent.getSession(),
            config = appComponent.getConfig()
        )
        val features = state.state.value.configFeatures.flags
        // single() throws unless sync emits exactly one value.
        sessionManager.sync(features).single()
    }
    else {
        onComplete()
    }
}
