package app.connector

import analytics.AppServices
import appcontainer.AppComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Returns whatever block returns, and the connector is read only once, so block always gets that
 * same component.
 */
suspend fun <R> withContextAndConnector(
  context: CoroutineContext,
  block: suspend CoroutineScope.(AppComponent) -> R
) =
  coroutineScope {
    // The connector is read before switching context; it throws if not yet initialized.
    val appComponent = AppServices.connector
    withContext(context) {
      block(appComponent)
    }
  }
