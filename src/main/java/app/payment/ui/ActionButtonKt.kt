/*
 * Draws a full-width outlined row that acts as one selectable choice, holding a radio button, an
 * icon picked from text and an optional label resolved from overrideKey. The enabled flag drives
 * the radio's selected state and, in compact mode, the accent border. Tapping the button or the
 * radio runs the same onClick.
 */
package app.payment.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.ui.icons.rememberIconPainter
import app.util.AppUtils
import app.ui.theme.labelLarge

/**
 * enabled is never passed to OutlinedButton, so the row stays clickable either way. text only
 * picks the icon and is never shown.
 */
@Composable
fun ActionButton(
    overrideKey: String?,
    text: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    compact: Boolean = false
) {
    // Non-compact padding is 16dp horizontal and 10dp vertical. Compact padding is 0dp and 4dp, so
    // compact rows sit flush with their container.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = if (compact) 0.dp else 16.dp,
                vertical = if (compact) 4.dp else 10.dp
            ),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = UiDefaults.colors().surface),
        // A selected compact button gets a highlighted border
        border = BorderStroke(
            width = 1.dp,
            color = if (compact && enabled) UiDefaults.colors().accent else UiDefaults.colors().onSurface
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Forwarding onClick makes a tap on the radio act like a tap anywhere on the row. Its
            // 20dp size matches the icon.
            RadioButton(
                selected = enabled,
                onClick = { onClick() },
                modifier = Modifier.size(20.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = UiDefaults.colors().accent,
                    unselectedColor = UiDefaults.colors().inactive
                )
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The painter is looked up from text, which may be null. contentDescription is null,
            // so the icon gives no accessibility text.
            Icon(
                painter = rememberIconPainter(text),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = UiDefaults.colors().onSurface
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Optional trailing label
            if (overrideKey != null) {
                // The 18sp lineHeight replaces the one from labelLarge.
                Text(
                    text = AppUtils.resolveStringOverride(overrideKey),
                    style = UiDefaults.typography().labelLarge.copy(
                        color = UiDefaults.colors().onSurface,
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }
}
