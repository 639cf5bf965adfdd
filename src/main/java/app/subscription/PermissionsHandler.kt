/*
 * Checks whether every permission in the array is already held and reports the outcome through
 * onPermissionGranted, asking the user for missing ones only when launchRequest is true. The
 * user's answer arrives in the launcher callback, which reports true only if every requested
 * permission was granted.
 */
package app.subscription

import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun PermissionsHandler(
    launchRequest: Boolean = false,
    permissions: Array<String>,
    onPermissionGranted: (Boolean) -> Unit
){
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        // An empty result is ignored
        if (permissionsMap.values.isNotEmpty()) {
            // reduce throws on an empty collection, which is why the isNotEmpty guard above is
            // needed.
            val allGranted = permissionsMap.values.reduce { acc, isGranted -> acc && isGranted }

            if (allGranted) {
                // A grant is reported from a coroutine on the main dispatcher, while a denial is
                // reported synchronously inside the result callback.
                scope.launch(Dispatchers.Main) { onPermissionGranted(true) }
            } else {
                onPermissionGranted(false)
            }
        }
    }

    // An empty array counts as all granted.
    val allPermissionsGranted = permissions.all { permission ->
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
    // This check runs during composition, so the callback fires again on every recomposition while
    // all permissions stay granted.
    if (allPermissionsGranted) {
        onPermissionGranted(true)
    } else {
        // Request permissions if not granted
        LaunchedEffect(true) {
            // The constant key makes this effect run once when this branch enters composition, so
            // a later change of launchRequest does not start a request.
            if (launchRequest) {
                launcher.launch(permissions)
            }
        }
    }
}
