package image.cache

import image.util.closeQuietly
import java.io.Closeable
import java.io.IOException
import o20.d0_2
import o20.g_2
import o20.k_2
import o20.v_2
import o20.z

class FileCacheSnapshot(
    val path: z,
    val fileSystem: k_2,
    val cacheKey: String,
    val resource: Closeable?
) : CacheSnapshot() {
    override val metadata: CacheSnapshot.SnapshotMetadata? = null

    private var closed = false

    private var bufferedSource: d0_2? = null

    @get:Synchronized
    @get:Throws(IOException::class)
    override val source: g_2
        get() {
            check(!closed) { "closed" }
            return bufferedSource ?: v_2.b(fileSystem.l(path)).also {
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
