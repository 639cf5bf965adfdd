/*
 * Adds an 8 dp vertical gap only when there are consume options; an empty list emits nothing, so
 * no space is reserved.
 */
package app.partner.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evtetra.business.content.models.ConsumeOption

@Composable
internal fun ConsumeOptionDivider(
    consumeOptions: List<ConsumeOption>,
) {
        if (consumeOptions.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
        }
}
