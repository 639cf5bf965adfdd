/*
 * Defines a closeable cache entry that exposes optional metadata and a buffered source whose read
 * may throw IOException.
 */
package image.cache

import java.io.Closeable
import java.io.IOException
import okio.BufferedSource

abstract class CacheSnapshot : Closeable {
    abstract val metadata: SnapshotMetadata?

    @get:Throws(IOException::class)
    abstract val source: BufferedSource

    abstract class SnapshotMetadata
}
