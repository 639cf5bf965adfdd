package arcade

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.subscription.PageUtils
import badges.Badge

/**
 * Draws one badge icon, and only when PageUtils allows it.
 */
internal class BadgeIconContent2(
    private val badge: Badge) {
    @Composable
    operator fun invoke() {

        // When the check fails nothing is emitted, so the icon takes up no space.
        if (PageUtils.shouldShowBadge(badge)) {
            Image(painter = getBadgeIconX(badge.icon), contentDescription = "Badge Icon",
                modifier = Modifier
                    .width(12.dp)
                    .height(16.dp))
        }
    }
}
