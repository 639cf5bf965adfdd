/*
 * Wraps a buffered source opened elsewhere as a cache snapshot, and rejects construction unless
 * the given directory really is a directory.
 */
package image.cache

import image.util.closeQuietly
import java.io.File
import okio.BufferedSource

/** A cache snapshot that reads from an already opened buffered source. */
class DirectoryCacheSnapshot(
    private val sourceField: BufferedSource?,
    directory: File,
    override val metadata: CacheSnapshot.SnapshotMetadata
):CacheSnapshot(){
    init {
        require(directory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private var closed = false

    /**
     * Shares the instance lock with close, so reading the closed flag and returning the source
     * cannot interleave with closing; after close this throws IllegalStateException.
     */
    @get:Synchronized
    override val source: BufferedSource
        get() {
            check(!closed) { "closed" }
            return sourceField!!
        }

    @Synchronized
    override fun close() {
        closed = true
        sourceField?.closeQuietly()
    }
}
