/*
 * Adapts the inbox store into a parameterised UI state source by turning each fetched structure
 * into a UiResult.
 */
package app.structure3

import android.app.Application
import analytics.AppServices as AppInstanceInfo
import app.di.ServiceLocator
import app.subscription.handleUserPermissionException
import app.ui.state.ParamStateSource
import app.ui.state.UiResult
import app.ui.theme.toUIStructure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class StructureConnector(
    private val applicationProvider: () -> Application
) : ParamStateSource {

    /**
     * Emits Idle first, then one Retrieved for each structure the inbox store returns.
     */
    override fun fetchWithParams(url: String, params: Map<String, Any?>): Flow<UiResult> = flow {
        // Collectors get a state before any work starts, even if the store is slow or fails.
        emit(UiResult.Idle)
        val connector = AppInstanceInfo.connector
        val configProvider = connector.getConfig()
        // The store is obtained on every call, from the application and the connector's config.
        ServiceLocator.provideInboxStore(applicationProvider(), configProvider)
            .fetch(url, params)
            .catch { exception ->
                handleUserPermissionException(exception) {}
                emit(UiResult.Empty)
            }
            .collect { structure ->
                emit(UiResult.Retrieved(structure.toUIStructure()))
            }
    }
}
