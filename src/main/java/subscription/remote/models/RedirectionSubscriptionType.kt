/*
 * Enum of redirection kinds, mapped to lowercase JSON names.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RedirectionSubscriptionType {
    /**
     * JSON carries these serial names, not the constant names.
     */
    @SerialName("redirect")
    REDIRECT,
    @SerialName("onclick")
    ON_CLICK
}
