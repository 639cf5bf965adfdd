/*
 * Serializable leaderboard row for one user, stored under a fixed serial name rather than its
 * Kotlin class name.
 */
package leaderboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.arcade.remote.models.RemoteArcadeLeaderboardUser")
data class RemoteArcadeLeaderboardUser(val avatarUrl: String, val rank: Int, val rankChange: Int, val score: Int, val userId: String, val userName: String)
