/*
 * Fetches purchase options as a suspend function of a scope and connector. Each call resolves the
 * application from the connector and wires an API client into the payment repository and then into
 * the options use case. It then asks for the project's default language with the given redirection
 * URL and option limit. A flow failure sends Empty and yields null. The secondary constructor only
 * reorders arguments: (3, store, "x") gives redirectionUrl "x" and optionLimit 3.
 */
package normero

import app.network.UserPurchaseService as ApiClient
import feature.mapper.ContentMapper as RequestOptions
import appcontainer.AppComponent as Connector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import app.di.ServiceLocator
import data.mapping.list.SubscriptionListMapper as PurchaseOptionsMapper
import app.purchase.repository.DefaultUserPurchaseRepo as PaymentRepository
import app.purchase2.OneTimePaymentOptionsCase as GetPurchaseOptionsUseCase
import network.auth.ProjectNetworkConfig as AppPersistence
import unnamed.ApplicationProvider as ConnectorChecks

/**
 * Builds the purchase-options request on each call and returns the flow's first value.
 */
internal data class PurchaseOptionsFetch(
    private val redirectionUrl: String,
    private val optionLimit: Int,
    private val store: NormeRoStore
) : suspend (CoroutineScope, Connector) -> List<app.auth.models.DynamicOptions>? {
    /** The one-time purchase's call: [slug] is the redirection value, [price] the amount asked. */
    constructor(price: Int, state: NormeRoStore, slug: String) : this(slug, price, state)

    override suspend operator fun invoke(scope: CoroutineScope, connector: Connector): List<app.auth.models.DynamicOptions>? {
        val projectInfo = connector.projectInfo()
        // requireApplication is called with the connector, the project info and two label strings,
        // and its result is used as the application for the network configuration and HTTP client
        // below.
        val application = ConnectorChecks.requireApplication(
            connector,
            projectInfo,
            "projectDetails",
            "persistence"
        )
        // The use case gets an HTTP client only when ServiceLocator.isPremiumUser() is true, and
        // null otherwise.
        val useCase = GetPurchaseOptionsUseCase(
            PaymentRepository(
                ApiClient(AppPersistence(application, projectInfo), projectInfo),
                RequestOptions(null),
                PurchaseOptionsMapper()
            ),
            if (ServiceLocator.isPremiumUser()) ServiceLocator.provideHttpClient(application, projectInfo) else null
        )
        val flow = useCase.execute(
            lang = connector.projectInfo().defaultLanguage,
            redirectionUrl = redirectionUrl,
            optionsLimit = optionLimit
        )
        // On error, catch sends Empty and emits nothing, so firstOrNull returns null. Without an
        // error, firstOrNull stops the flow after its first value, and it returns null if the flow
        // emits none.
        return flow.catch {
                store.events.action(NormeRoAction.Empty)
            }.firstOrNull()
    }
}
