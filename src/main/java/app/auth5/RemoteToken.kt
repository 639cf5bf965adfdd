/*
 * Serializable token returned by TokenSource calls; accessToken and expiresIn are required, while
 * a missing refreshToken decodes as null and a missing "active" key as true.
 */
package app.auth5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class RemoteToken(
  @JsonNames("access_token", "accessToken")
  val accessToken: String,
  @JsonNames("refresh_token", "refreshToken")
  val refreshToken: String? = null,

  @SerialName("active")
  val isActive: Boolean = true,

  @JsonNames("expiresIn", "expires_in")
  val expiresIn: Long
)
