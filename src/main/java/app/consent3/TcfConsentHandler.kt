/*
 * When TCF data arrives, builds a TCF payload from it and applies the held service consents
 * together with that payload.
 */
package app.consent3

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

class TcfConsentHandler(
    private val service: ServiceLocator2Holder,
    private val consents: ArrayList<UsercentricsServiceConsent>
) : (TCFData) -> Unit {
    override fun invoke(tcfData: TCFData) {
        service.applyConsents(
            consents,
            service.buildTcfPayload(tcfData)
        )
    }

}
