package app.connector

import analytics.AppServices as PackedSizeHelpers
import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * [launchInScope] with a result: the connector is read on the main thread, [block] runs with it
 * on Dispatchers.Default, and the returned Deferred completes with the block's value.
 */
fun <T> CoroutineScope.asyncInScope(block: suspend CoroutineScope.(connector: AppComponent) -> T): Deferred<T> =
    async(Dispatchers.Main) {
        val connector = PackedSizeHelpers.connector
        withContext(Dispatchers.Default) { block(connector) }
    }
