package app.subscription

import android.content.Context
import android.os.Build

/**
 * Whether purchases on this device go through the web only: the app was not installed from
 * Google Play, so the store's own purchase flow is not there.
 */
fun PageUtils.isWebOnlyPlatform(context: Context): Boolean {
    val installer = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    }.getOrNull()
    return installer != GOOGLE_PLAY_PACKAGE
}

private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
