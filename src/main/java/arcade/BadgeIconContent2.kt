/*
 * Shows a fixed 12 by 16 dp badge image for a leaderboard user, with the painter chosen from the
 * user's rank.
 */
package arcade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badges.hasBadge
import app.leaderboard.LeaderboardUser as Badge

/**
 * Draws one badge icon, and only when the user's rank earns one.
 */
internal class BadgeIconContent2(
    private val badge: Badge) {
    @Composable
    operator fun invoke() {

        // When hasBadge is false nothing is emitted, so users without a badge take no space in the
        // layout.
        if (badge.hasBadge()) {
            Image(painter = getBadgeIcon(badge.rank), contentDescription = "Badge Icon",
                modifier = Modifier
                    .width(12.dp)
                    .height(16.dp))
        }
    }
}
