/*
 * Defines one suspending fetch that maps a DynamicLoginRequest to a DynamicField.
 */
package app.request

import app.login.DynamicField
import dynamic.remote.models.DynamicLoginRequest

interface ItemFetcher {
    suspend fun fetch(request: DynamicLoginRequest): DynamicField
}
