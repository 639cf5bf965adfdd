/*
 * When invoked, publishes its captured consent payload through the shared ConsentEventHolder
 * sender.
 */
package app.consent3

import com.usercentrics.sdk.UpdatedConsentPayload

internal class SaveConsentAction(private val payload: UpdatedConsentPayload) : () -> Unit {
    override fun invoke() {
        ConsentEventHolder.sender.send(payload)
    }
}
