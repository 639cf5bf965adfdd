package app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.navigation.NavController

/**
 * Opens [url]: a link the app's navigation graph knows is followed in the app unless
 * [isExternal]; any other goes to the app that handles it (the browser).
 */
fun openLink(navController: NavController, url: String, isExternal: Boolean) {
    val uri = Uri.parse(url)
    if (!isExternal && navController.graph.hasDeepLink(uri)) {
        navController.navigate(uri)
    } else {
        navController.context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** Opens the system settings page of this app (its permissions and language). */
fun openAppSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
