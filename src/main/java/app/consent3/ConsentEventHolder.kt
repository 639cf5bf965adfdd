/*
 * A process-wide singleton with one sender and one receiver for updated consent payloads;
 * SaveConsentAction publishes through the sender.
 */
package app.consent3

import app.events.EventReceiver
import app.ui.structure.EventSender
import com.usercentrics.sdk.UpdatedConsentPayload

internal object ConsentEventHolder {
    val sender = EventSender<UpdatedConsentPayload>()
    val receiver = EventReceiver<UpdatedConsentPayload>()
}
