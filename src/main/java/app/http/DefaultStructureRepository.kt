/*
 * Resolves a Structure for an endpoint, reading it from an optional local store first and
 * otherwise fetching it from the remote API, mapping it to the domain type and optionally saving
 * it back. Caching needs both localSource and persistedMapper; if either is null, reads fall
 * through to the network and writes are skipped. put always goes to the remote API and never
 * touches the local store. Both public methods print the failure and then map it onto the app's
 * exception types.
 */
package app.http

import app.data.mapper.Mapper
import app.exceptions.CauseException
import app.exceptions.PlainException
import kotlin.coroutines.cancellation.CancellationException
import app.gateway.RequestSender
import network.ApiException
import app.remote.RemoteStructure
import app.remote.StructureApi
import persistence.PersistenceStructure
import persistence.PersistenceStructureStore
import structure.Structure

class DefaultStructureRepository(
    private val remoteSource: StructureApi,
    private val structureMapper: Mapper<RemoteStructure, Structure>,
    private val localSource: PersistenceStructureStore? = null,
    private val persistedMapper: Mapper<PersistenceStructure, Structure>? = null
) : RequestSender {

    /**
     * The local lookup, the remote fetch, the mapping and the save all run inside the try. A
     * failure in any of them, including the save after a successful fetch, surfaces as the wrapped
     * exception rather than a Structure.
     */
    override suspend fun post(
        endpoint: String,
        params: Map<String, Any>?
    ): Structure {
        try {
            // The return inside let leaves post itself, so a stored copy skips the network
            // entirely.
            getPersistedStructure(endpoint, params)?.let {
                return it
            }

            val streamRecord = remoteSource.fetchStructure(endpoint, params)
            val streamRecordStructure: Structure = structureMapper.toDomain(streamRecord)
            // The save happens before returning, so a failing save discards the structure that was
            // just fetched and mapped.
            persistStructure(endpoint, streamRecordStructure, params)
            return streamRecordStructure
        }catch (e : Throwable){
            println(e)
            // Cancellation is rethrown as is. ApiException becomes PlainException and any other
            // Throwable becomes CauseException.
            // Both use the stack trace text as the message and keep the original as the cause.
            when (e) {
                is CancellationException -> {
                    throw e
                }
                is ApiException -> {
                    throw PlainException(e.stackTraceToString(), e)
                }
                else -> {
                    throw CauseException(e.stackTraceToString(), e)
                }
            }
        }
    }

    /**
     * The operation string is passed through to createStructure unchanged. The result is mapped
     * but neither read from nor written to the local store.
     */
    override suspend fun put(
        operation: String,
        endpoint: String,
        params: Map<String, Any>
    ): Structure {
        try {
            val createStructure = remoteSource.createStructure(operation, endpoint, params)
            return structureMapper.toDomain(createStructure)
        }catch (e : Throwable){
            println(e)
            // Same error mapping as in post: cancellation propagates untouched so coroutine
            // cancellation keeps working.
            when (e) {
                is CancellationException -> {
                    throw e
                }
                is ApiException -> {
                    throw PlainException(e.stackTraceToString(), e)
                }
                else -> {
                    throw CauseException(e.stackTraceToString(), e)
                }
            }
        }
    }

    private suspend fun getPersistedStructure(
        path: String,
        params: Map<String, Any>?
    ): Structure? {
        // Without params the persisted version is used; a missing or non-boolean flag ignores it
        val ignorePersistedVersion = params != null && (params["ignorePersistedVersion"] as? Boolean ?: true)
        // For example, params = mapOf("ignorePersistedVersion" to false) reaches the store, while
        // mapOf("persist" to true) alone skips it.
        if (ignorePersistedVersion) {
            return null
        }
        // The endpoint path is the store key; a missing store, a missing record or a missing
        // mapper each yield null, so post goes to the network.
        val storeDto = localSource?.loadStructure(structureId = path) ?: return null
        val structure = persistedMapper?.toDomain(storeDto) ?: return null
        return structure
    }

    private suspend fun persistStructure(
        path: String,
        structure: Structure,
        params: Map<String, Any>?
    ) {
        // Without params the structure is persisted; otherwise "persist" must be true
        val isPersistEnabled = if (params != null) params["persist"] as? Boolean ?: false else true
        // For example, params = emptyMap() disables saving, while params = null enables it.
        if (!isPersistEnabled) {
            return
        }
        // The store is only written when the mapper exists; with a mapper but no store, toDto
        // still runs and its result is dropped.
        val persistedDto = persistedMapper?.toDto(structure) ?: return
        localSource?.saveStructure(structureId = path, structure = persistedDto)
    }
}
