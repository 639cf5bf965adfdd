/*
 * Reads the bundled defaultTranslation.json asset as UTF-8 text and returns it, or null when the
 * asset is empty.
 */
package app.favorites2

import android.content.Context
import persistence2.PlatformAssetsAccess

class DefaultTranslationSource(private val applicationContext: Context) : PlatformAssetsAccess {
    override fun readAsset(): String? {
        val stream = applicationContext.assets.open("defaultTranslation.json")
        val text = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        stream.close()
        return text.takeIf(String::isNotEmpty)
    }
}
