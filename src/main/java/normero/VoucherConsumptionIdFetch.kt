/*
 * A store effect that consumes the voucher voucherId and passes each result to onResult. The
 * repository and use case are built from ConnectorHolder.connector's project info, with an HTTP
 * client only for premium users. Normal emissions go straight to onResult. A ktor
 * ResponseException with status 402 is parsed into a result, which is also passed on. Every other
 * error sends Empty.
 */
package normero

import app.network.UserPurchaseService as ApiClient
import appcontainer.AppComponent as Connector
import analytics.AppServices as ConnectorHolder
import app.connector.parsePaymentRequiredId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import app.di.ServiceLocator
import app.purchase.repository.DefaultPurchaseStatusRepo as VoucherRepository
import app.purchase2.VoucherConsumptionCase as ConsumeVoucherUseCase
import network.auth.ProjectNetworkConfig as AppPersistence
import unnamed.ApplicationProvider as ConnectorChecks
import purchase.VoucherConsumptionResponse as VoucherConsumptionResult

internal data class VoucherConsumptionIdFetch(
    private val store: NormeRoStore,
    private val voucherId: String,
    private val onResult: suspend (VoucherConsumptionResult) -> Unit
) : StoreEffect() {
    override suspend fun invoke(scope: CoroutineScope, connector: Connector) {

        // Project info and the application come from ConnectorHolder.connector, not from the
        // connector argument of invoke.
        val projectInfo = ConnectorHolder.connector.projectInfo()

        val application = ConnectorChecks.requireApplication(
            ConnectorHolder.connector,
            projectInfo,
            "projectDetails",
            "persistence"
        )

        val voucherRepository = VoucherRepository(
            ApiClient(AppPersistence(application, projectInfo), projectInfo)
        )
        val sessionProvider =
            if (ServiceLocator.isPremiumUser()) ServiceLocator.provideHttpClient(application, projectInfo) else null

        val rm = ConsumeVoucherUseCase(voucherRepository, sessionProvider)

        // The catch handler ends the flow after handling, so an error never rethrows out of this
        // effect.
        rm.execute(15, 1, voucherId).catch { error ->
            if (error !is io.ktor.client.features.ResponseException) {
                store.events.action(NormeRoAction.Empty)
                return@catch
            }
            if (error.response.status.value == 402) {
                // When no id can be parsed from the 402 response, nothing is sent: neither
                // onResult nor Empty.
                error.parsePaymentRequiredId()?.let { voucher ->
                    onResult.invoke(voucher)
                }
            } else {
                store.events.action(NormeRoAction.Empty)
            }
        }.collect(
            object : FlowCollector<VoucherConsumptionResult> {
                override suspend fun emit(value: VoucherConsumptionResult) {
                    // Results reach onResult in emission order. invoke returns only after the flow
                    // completes.
                    onResult.invoke(value)
                }
            }
        )
    }
}
