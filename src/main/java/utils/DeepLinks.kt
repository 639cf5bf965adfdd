package utils

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.subscription.PageUtils

/**
 * Opens [data] in the app. A structure's JSON (an object, as OpenStructureAction builds it) opens
 * the "GenericScreen" destination with the JSON as its "data" argument; any other link opens as
 * PageUtils.openPage opens it (a web address in the browser, an app link by its deep link or
 * route). Throws when the graph has no destination for it, so the caller can fall back.
 */
fun navigateToDeepLink(navController: NavController, data: String, replace: Boolean) {
    if (data.trimStart().startsWith("{")) {
        val destination = navController.findDestination("GenericScreen")
            ?: throw IllegalStateException("No GenericScreen destination for the structure")
        navController.navigate(destination.id, bundleOf("data" to data))
        return
    }
    val uri = Uri.parse(data)
    if (uri.scheme != "http" && uri.scheme != "https") {
        // The route as openPage derives it: the link itself, or the path and query of scheme://host/path.
        val route = if (uri.scheme == null) data.removePrefix("/")
        else Uri.decode(uri.encodedPath.orEmpty().removePrefix("/") + (uri.encodedQuery?.let { "?$it" } ?: ""))
        val known = navController.graph.hasDeepLink(uri) ||
            navController.graph.hasDeepLink(Uri.parse("android-app://androidx.navigation/$route"))
        if (!known) throw IllegalArgumentException("No destination for $data")
    }
    PageUtils.openPage(navController, data, replace)
}
