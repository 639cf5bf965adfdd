/*
 * Lookup key that counts as equal only when the snapshot, optional field name and mode all match.
 */
package app.lookup

import image.cache.CacheSnapshot
import image.cache.Mode

internal data class LookupKey(
    val provider: CacheSnapshot,
    val fieldName: String?,
    val mode: Mode
) : BaseKey()
