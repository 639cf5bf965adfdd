/*
 * Serializable enum with exactly two values, API and WEB, naming a flow kind.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.ApiFlow")
enum class ApiFlow(){
    API, WEB
}
