package storage

/**
 * Files and directories under one root; every path is relative to it.
 */
interface FileStorage {
    /** The names in the directory, or null when it doesn't exist. */
    fun listFiles(path: String): List<String>?

    /** The file's text, or null when it doesn't exist. */
    fun readFile(path: String): String?

    fun writeFile(path: String, content: String)

    fun createDirectory(path: String)

    /** Removes the directory and all it holds; a missing one is left as it is. */
    fun deleteDirectory(path: String)

    /** Copies the directory and all it holds; nothing happens when from doesn't exist. */
    fun copyDirectory(from: String, to: String)
}
