package app.sdk

import android.os.ext.SdkExtensions

/**
 * Reads the version on every call. SdkExtensions exists only from API level 30, so older devices
 * cannot call this.
 */
object SdkExtensionHelper {
    // 1000000 is the AdServices extension id
    fun getVersion(): Int =
        SdkExtensions.getExtensionVersion(1000000)
}
