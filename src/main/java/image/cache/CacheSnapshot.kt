package image.cache

import java.io.Closeable
import java.io.IOException
import o20.g_2

abstract class CacheSnapshot : Closeable {
    abstract val metadata: SnapshotMetadata?

    @get:Throws(IOException::class)
    abstract val source: g_2

    abstract class SnapshotMetadata
}
