/*
 * Draws the close-dialog vector drawable as an icon with a fixed black tint, so its color does not
 * follow the surrounding content color.
 */
package arcade

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import ro.orange.games.R

object CloseIconContent {
    @Composable
    operator fun invoke() {

        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_close_dialog), contentDescription = "closeDialog",
            tint = Color.Black)
    }
}
