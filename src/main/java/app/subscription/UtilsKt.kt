/*
 * Has two helpers. One handles a caught error: a DeviceFailure triggers a store refresh, and any
 * other error calls the fallback. The other relaunches the app's start activity and ends the
 * process.
 */
package app.subscription

import android.content.Context
import android.content.Intent
import app.connector.runWithDispatcher
import app.device.DeviceFailure
import app.di.ServiceLocator
import appcontainer.application
import appcontainer.config
import subscription.cases.fetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect

suspend fun handleUserPermissionException(
    e: Throwable,
    onFallback: () -> Unit
) {
    runWithDispatcher(Dispatchers.Default) { appComponent ->
        when (e) {
            is DeviceFailure -> {
                val repo = ServiceLocator.provideCommentStore(
                    appComponent.application,
                    appComponent.config
                )

                // collect() with no action drains the flow, so the call suspends until fetch(true)
                // completes.
                repo.fetch(true).collect()
            }
            else -> {
                onFallback()
            }
        }
    }
}

fun restartApp(context: Context) {
    val pm = context.packageManager
    // Each !! throws if the package has no launch intent or the intent has no component.
    val intent = pm.getLaunchIntentForPackage(context.packageName)!!
    val componentName = intent.component!!
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    context.startActivity(mainIntent)
    // exit(0) ends the process right after startActivity, so restartApp never returns to its
    // caller.
    Runtime.getRuntime().exit(0)
}
