/*
 * Keeps entity-tag cache entries as files under a directory named after the current cache
 * identifier. Each key gets its own directory holding one file: the file's name is the unquoted
 * tag and its content is the body. Staging copies the current directory aside, commit then
 * replaces the current directory with that copy, and clear drops it. Every path embeds
 * cacheIdentifier, so switchCacheIdentifier should run before the other calls.
 */
package etag.cache

import consent.error.CacheReadException
import dispatch.Dispatcher
import storage.FileStorage

internal class EtagCacheStorage(private val fileStorage: FileStorage, private val dispatcher: Dispatcher) : EtagCache {
	companion object {

		private const val QUOTE: String = "\""
		private fun stripQuotes(etag: String): String {
			// Needs at least two characters, so a lone quote is left as it is; for example
			// "\"abc\"" becomes "abc".
			if (etag.length >= (QUOTE + QUOTE).length && etag.startsWith(QUOTE) && etag.endsWith(QUOTE)) {
			    return etag.substring(QUOTE.length, etag.length - QUOTE.length)
			}
			return etag
		}

		private fun isPlainFileName(name: String): Boolean {
			// Rejects path separators and dot names, so each tag maps to one file directly inside
			// its entry directory.
			return name.isNotEmpty() && name != "." && name != ".." && !name.contains('/') && !name.contains('\\')
		}
	}

	private var cacheIdentifier: String? = null

	override fun stageCurrentEtags() {
		fileStorage.deleteDirectory(getStagingDirectoryName())
		fileStorage.copyDirectory(getCurrentDirectoryName(), getStagingDirectoryName())
	}

	override fun clearStagedEtags() {
		fileStorage.deleteDirectory(getStagingDirectoryName())
	}

	override fun switchCacheIdentifier(identifier: String) {
		cacheIdentifier = identifier
		// Removes every directory except the one of the current identifier
		dispatcher.dispatch {
		    fileStorage.listFiles("")?.let { directories ->
		        for (it in directories.filter { it != getCurrentDirectoryName() }) fileStorage.deleteDirectory(it)
		    }
		}
	}

	@Throws(CacheReadException::class)
	override fun readEtag(key: String, etag: String): String {
		val fileName = stripQuotes(etag)
		if (!isPlainFileName(fileName)) throw CacheReadException(key)
		// A missing entry raises an exception, even though the interface allows null.
		return fileStorage.readFile(getEntryPath(key) + "/" + fileName) ?: throw CacheReadException(key)
	}

	/**
	 * Takes the first file name and puts quotes back, so a file named abc gives "\"abc\"".
	 */
	override fun readEtagValue(key: String): String? = fileStorage.listFiles(getEntryPath(key))?.firstOrNull()?.let { "\"$it\"" }
	override fun commitStagedEtags() {
		fileStorage.deleteDirectory(getCurrentDirectoryName())
		fileStorage.copyDirectory(getStagingDirectoryName(), getCurrentDirectoryName())
		fileStorage.deleteDirectory(getStagingDirectoryName())
	}

	override fun storeEtag(key: String, etag: String, body: String) {
		val fileName = stripQuotes(etag)
		// An unusable tag skips the store silently.
		if (!isPlainFileName(fileName)) return
		val entryPath = getEntryPath(key)
		// Recreating the directory leaves only the newest tag file, which readEtagValue relies on.
		fileStorage.deleteDirectory(entryPath)
		fileStorage.createDirectory(entryPath)
		fileStorage.writeFile(entryPath + "/" + fileName, body)
	}

	private fun getCurrentDirectoryName() = "etags-${cacheIdentifier}"
	private fun getStagingDirectoryName() = "etags-staging-${cacheIdentifier}"
	private fun getEntryPath(key: String) = "${getCurrentDirectoryName()}/${key}"
}
