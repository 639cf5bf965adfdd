/*
 * Suspending read of one Serializable value that may be null.
 */
package app.service.api

import java.io.Serializable

interface StoredValueReader {
    suspend fun readStoredValue(omitSyncAttempt: Boolean,): Serializable?
}
