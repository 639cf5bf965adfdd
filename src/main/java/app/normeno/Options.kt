/*
 * Shows a dialog that lists selectable options, each as an outlined button with an asynchronously
 * loaded icon and a title, separated by "or" divider rows. OptionDialog passes each option to
 * OptionItem together with a flag saying whether it equals the list's last element, and that flag
 * suppresses the separator. Tapping an item hands that option to onConfirm, and the close button
 * calls onDismiss. A progress spinner in the same Box appears and disappears with the visible
 * flag.
 */
package app.normeno

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import androidx.compose.ui.unit.dp
import app.ui.composables.TabButton as ActionButton
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.theme.SerializationUtils
import app.util.AppUtils
import androidx.compose.ui.res.stringResource
import app.auth.models.DynamicOptions
import ro.orange.games.R

/**
 * Renders one option. optionFa true means "this is the last item", so no separator row is drawn
 * after it.
 */
@Composable
fun OptionItem(
    option: DynamicOptions,
    optionFa: Boolean,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(16.dp,10.dp),
        border = BorderStroke(1.dp, SerializationUtils.getLocalColors().accent),
        colors = ButtonDefaults.outlinedButtonColors(SerializationUtils.getLocalColors().buttonBackground)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The painter loads option.icon through Coil, and the accent tint recolours the loaded
            // image. A null contentDescription marks it as decorative for accessibility services.
            Icon(
                painter = rememberAsyncImagePainter(option.icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = LocalAppColors.current.accent
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The title goes through AppUtils.resolveStringOverride before display, the same path
            // the "or" label below takes.
            androidx.compose.material.Text(
                text = AppUtils.resolveStringOverride(option.title),
                style = LocalAppTypography.current.h4.copy(color = LocalAppColors.current.accent)
            )
        }
    }
    // Every item except the last one is followed by an "or" separator line.
    if (!optionFa) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Both divider boxes have weight 1f with fill true, so they split the leftover width
            // equally and keep the "or" label centred however long it is.
            Box(
                Modifier.height(1.dp).weight(1f, true).align(Alignment.CenterVertically)
                    .background(SerializationUtils.getLocalColors().divider)
            )
            androidx.compose.material.Text(
                text = AppUtils.resolveStringOverride(stringResource(R.string.or)),
                modifier = Modifier.padding(horizontal = 15.dp).align(Alignment.CenterVertically),
                style = SerializationUtils.getLocalTypography().h4.copy(color = SerializationUtils.getLocalColors().secondaryText)
            )
            Box(
                Modifier.height(1.dp).weight(1f, true).align(Alignment.CenterVertically)
                    .background(SerializationUtils.getLocalColors().divider)
            )
        }

    }

}

/**
 * Draws the option list inside the shared confirm dialog layout. Neither callback closes the
 * dialog, so the caller must stop composing it or react to onDismiss.
 */
@Composable
fun OptionDialog(
    options: List<DynamicOptions>,
    onDismiss: () -> Unit,
    onConfirm: (DynamicOptions) -> Unit,
    visible: Boolean
) {
    // The Box stacks the dialog call and the spinner as siblings, so the spinner is composed
    // after, and on top of, the dialog content.
    Box {
        DialogLayouts.showConfirmDialog(
            onDismissRequest = onDismiss,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            title = {},
            content = {
                Box {
                    // The list is fixed at 180dp high, so longer option lists scroll inside it and
                    // short ones leave empty space.
                    LazyColumn(modifier = Modifier.height(180.dp)) {
                        items(options) { option ->
                            OptionItem(option, options.lastOrNull() == option) {
                                // Only reports the chosen option. The dialog stays up until the
                                // caller changes what is composed.
                                onConfirm.invoke(option)
                            }
                        }
                    }
                }
            },
            supportingContent = {},
            confirmButton = {
                ActionButton(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().heightIn(max = 34.dp),
                    color = LocalAppColors.current.iconTint,
                    onClick = {
                        onDismiss.invoke()
                    }
                ) {
                    // The close button carries only an icon with no content description, and
                    // pressing it runs onDismiss.
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            },
            orientation = Orientation.VERTICAL,
            shape = RoundedCornerShape(2),
            containerColor = LocalAppColors.current.dialogBackground,
            contentColor = LocalAppColors.current.dialogContent
        )
        // AnimatedVisibility uses its default enter and exit animations when visible changes, so
        // the spinner fades and resizes rather than popping in.
        AnimatedVisibility(visible = visible) {
            CircularProgressIndicator()
        }
    }
}
