/*
 * Lists the states a remote subscription response can report, serializable by name.
 */
package subscription.remote.models

import kotlinx.serialization.Serializable

@Serializable
enum class MssResponseState {
    ACTIVE,
    INACTIVE,
    CANCELED,
    SUCCESS,
}
