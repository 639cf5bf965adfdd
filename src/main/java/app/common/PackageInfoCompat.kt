/*
 * Reads a package's info through whichever getPackageInfo overload the running API level offers,
 * taking plain int flags on every level.
 */
package app.common

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * [PackageManager.getPackageInfo] through the call each API level offers.
 */
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 and up take the flags wrapped as a long.
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, flags)
    }
