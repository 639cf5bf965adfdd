/*
 * Maps the FileStorage calls onto java.io files under one root directory, with each path resolved
 * relative to that root.
 */
package filestorage

import storage.FileStorage
import java.io.File

/** FileStorage in a directory of the device, such as the app's cache directory. */
class CacheFileStorage(private val root: File) : FileStorage {

    /**
     * An empty path means the root itself, so listing "" lists the root's entries.
     */
    private fun file(path: String) = if (path.isEmpty()) root else File(root, path)

    override fun listFiles(path: String): List<String>? = file(path).list()?.toList()

    override fun readFile(path: String): String? = file(path).takeIf { it.isFile }?.readText()

    override fun writeFile(path: String, content: String) {
        val target = file(path)
        // Missing parent directories are created first, so writing "a/b.json" into an empty root
        // succeeds.
        target.parentFile?.mkdirs()
        target.writeText(content)
    }

    override fun createDirectory(path: String) {
        file(path).mkdirs()
    }

    override fun deleteDirectory(path: String) {
        file(path).deleteRecursively()
    }

    override fun copyDirectory(from: String, to: String) {
        val source = file(from)
        if (source.exists()) {
            source.copyRecursively(file(to), overwrite = true)
        }
    }
}
