/*
 * Serializable logout reply carrying one nullable url value.
 */
package app.auth5

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class LogoutResponse(
  @JsonNames("url")
  val url: String?
)
