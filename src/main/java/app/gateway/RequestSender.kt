/*
 * Suspend POST and PUT calls to an endpoint, each returning a Structure; only post accepts a null
 * payload.
 */
package app.gateway

import structure.Structure

interface RequestSender {
    suspend fun post(
        endpoint: String,
        payload: Map<String, Any>?

    ): Structure

    suspend fun put(
        endpoint: String,
        params: String,
        payload: Map<String, Any>
    ): Structure
}
