/*
 * Handles TCF data in three steps: builds consents from it, stores them against the given
 * services, and then applies those services with tcfData.g and the selected vendors from the
 * configuration.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.UsercentricsServiceConsent

internal class TcfDataHandler(
    private val controller: ConsentController,
    private val services: List<UsercentricsServiceConsent>,
) : (TCFData) -> Unit {
    override fun invoke(tcfData: TCFData) {
        val consents = ConsentController.buildConsents(controller, tcfData)
        controller.storeServices(services, consents)

        val acString = tcfData.g
        // The selected vendors are read from the current config each time this is invoked, not
        // captured when the handler is built.
        val enabledVendors = controller.core.config().getValue().settings().selectedVendors
        controller.applyServices(acString, enabledVendors, services)
    }
}
