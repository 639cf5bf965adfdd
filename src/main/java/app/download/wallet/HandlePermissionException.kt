/*
 * A DeviceFailure runs the session manager with the configured device limitation and waits for its
 * single result. Any other error just runs onComplete.
 */
package app.download.wallet

import app.device.DeviceFailure
import app.di.ServiceLocator
import appcontainer.AppComponent
import app.state.InternalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.single

suspend fun CoroutineScope.handlePermissionException(appComponent: AppComponent, error: Throwable, state: InternalStore, onComplete: () -> Unit) {
    // onComplete is not called on the DeviceFailure path, so callers only get the callback for
    // other errors.
    if (error is DeviceFailure) {
        val sessionManager = ServiceLocator.provideSessionManager(
            context = appComponent.getApplication(),
            driver = appComponent.getSession(),
            project = appComponent.getConfig()
        )
        val features = state.state.value.configFeatures.deviceLimitation
        // single() throws unless the logout emits exactly one value.
        sessionManager(features).single()
    }
    else {
        onComplete()
    }
}
