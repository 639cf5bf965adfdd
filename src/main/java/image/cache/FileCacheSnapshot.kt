/*
 * Serves a cache entry stored at a path in an Okio file system. The file is opened only on the
 * first source access, and that buffer is reused afterwards. Closing releases the buffer if one
 * was opened, and also the optional extra resource.
 */
package image.cache

import image.util.closeQuietly
import java.io.Closeable
import java.io.IOException
import okio.BufferedSource
import okio.FileSystem
import okio.Path
import okio.buffer

class FileCacheSnapshot(
    val path: Path,
    val fileSystem: FileSystem,
    val cacheKey: String,
    val resource: Closeable?
) : CacheSnapshot() {
    override val metadata: CacheSnapshot.SnapshotMetadata? = null

    private var closed = false

    private var bufferedSource: BufferedSource? = null

    @get:Synchronized
    @get:Throws(IOException::class)
    override val source: BufferedSource
        get() {
            check(!closed) { "closed" }
            // Later calls return the same buffer, so each read continues where the previous one
            // stopped.
            return bufferedSource ?: fileSystem.source(path).buffer().also {
                bufferedSource = it
            }
        }

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.closeQuietly()
        resource?.closeQuietly()
    }
}
