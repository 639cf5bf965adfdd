/*
 * Enum of subscription states, each read and written by kotlinx.serialization under its upper-case
 * serial name.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionState {
    @SerialName("ACTIVE")
    Active,

    @SerialName("INACTIVE")
    InActive,

    /**
     * Encoded as CANCELED, not the constant's own name.
     */
    @SerialName("CANCELED")
    Cancelled,

    @SerialName("TAGGED_FOR_CANCEL")
    TaggedForCancellation,

    @SerialName("PENDING")
    PENDING,

    @SerialName("NONE")
    None,
}
