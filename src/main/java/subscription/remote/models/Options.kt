/*
 * Serializable option record; all six properties default to null, and title and icon stay mutable.
 */
package subscription.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from the Kotlin package.
 */
@Serializable
@SerialName("com.evtetra.data.subscription.remote.models.Options")
data class Options(
    val flow: ApiFlow? = null,
    val identifier: String? = null,
    val redirectionUrl: String? = null,
    val discriminator: String? = null,
    var title: String? = null,
    var icon: String? = null
)
