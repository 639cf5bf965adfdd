/*
 * Serializable entry in the list that TokenSource.fetchOptions returns; none of the four strings
 * has a default, so decoding needs each one present.
 */
package app.auth5

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class RemoteDynamicOptions(
  @JsonNames("flow")
  val flow: String,
  @JsonNames("identifier")
  val identifier: String,
  @JsonNames("redirectionUrl")
  val redirectionUrl: String,
  @JsonNames("discriminator")
  val discriminator: String,
)
