/*
 * Reads one asset as text; readAsset may return null or throw IOException.
 */
package persistence2

import java.io.IOException

fun interface PlatformAssetsAccess {
    @Throws(IOException::class)
    fun readAsset(): String?
}
