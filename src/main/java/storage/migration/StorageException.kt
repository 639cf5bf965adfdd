/*
 * Exception exposing its message and its optional cause as properties.
 */
package storage.migration

class StorageException(override val message: String, override val cause: Throwable?) : Exception(message, cause) {
}
