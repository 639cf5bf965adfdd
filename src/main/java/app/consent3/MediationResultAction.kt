/*
 * Forwards the captured mediation payload to the receiver held in ConsentEventHolder each time the
 * action is invoked.
 */
package app.consent3

import com.usercentrics.sdk.mediation.data.MediationResultPayload

internal class MediationResultAction(private val payload: MediationResultPayload) : () -> Unit {
    override fun invoke() {
        ConsentEventHolder.receiver.onMediationResult(payload)
    }
}
