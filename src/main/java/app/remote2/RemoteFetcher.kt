/*
 * Defines one suspending fetch that turns a DynamicLoginRequest into a RemoteDynamicField
 * response.
 */
package app.remote2

import dynamic.remote.models.DynamicLoginRequest
import dynamic.remote.models.RemoteDynamicField as RemoteDynamicResponse

interface RemoteFetcher {
    suspend fun fetch(request: DynamicLoginRequest): RemoteDynamicResponse
}
