package image.cache

import image.util.closeQuietly
import java.io.File
import o20.g_2

/** A cache snapshot that reads from an already opened buffered source. */
class DirectoryCacheSnapshot(
    private val sourceField: g_2?,
    directory: File,
    override val metadata: CacheSnapshot.SnapshotMetadata
):CacheSnapshot(){
    init {
        require(directory.isDirectory) { "cacheDirectory must be a directory." }
    }

    private var closed = false

    @get:Synchronized
    override val source: g_2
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
