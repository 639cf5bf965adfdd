/*
 * Draws a 12 by 16dp badge image for a leaderboard entry, picked from the entry's rank by
 * getBadgeIcon, only when hasBadge() is true; otherwise it draws nothing.
 */
package arcade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badges.hasBadge
import app.leaderboard.LeaderboardUser as LeaderboardEntry

@Composable
fun BadgeIconContent(badgeImage: LeaderboardEntry) {
    if (badgeImage.hasBadge()) {
        Image(
            painter = getBadgeIcon(badgeImage.rank),
            contentDescription = "Badge Icon",
            modifier = Modifier
                .width(12.dp)
                .height(16.dp)
        )
    }
}
