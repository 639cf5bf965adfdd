package app.connector

import appcontainer.AppComponent
import analytics.AppServices as PackedSizeHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Resolves the connector on the main thread, then runs [block] with it on the default dispatcher.
 */
internal fun <T> CoroutineScope.withConnectorAsync(block: suspend CoroutineScope.(connector: AppComponent) -> T): Deferred<T> =
    async(Dispatchers.Main) {
        // The connector is read on Dispatchers.Main; the block then runs on Dispatchers.Default
        // inside the deferred.
        val connector = PackedSizeHelpers.connector
        withContext(Dispatchers.Default) {
            block(connector)
        }
    }
