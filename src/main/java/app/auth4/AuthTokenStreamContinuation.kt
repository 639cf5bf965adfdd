/*
 * Collects the data source's token flow and maps each persisted token to a domain token before
 * passing it to the given collector, suspending until that flow ends.
 */
package app.auth4

import app.auth.models.Token
import kotlinx.coroutines.flow.FlowCollector

suspend fun AuthRepository.streamTokens(collector: FlowCollector<Token?>) {
    dataSource.observeToken().collect(
        collector = AuthTokenCollector(
            collector = collector,
            repository = this
        )
    )
}
