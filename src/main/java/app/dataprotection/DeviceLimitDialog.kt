/*
 * Shows the device-limit dialog: the registered devices plus an "All" entry, whose ticks
 * FilterSelectionHandler gathers into one shared selected state. The confirm button reads that
 * same state through ListSubmitAction and is enabled only while at least one device is ticked. The
 * close icon and a dismiss request both call onDismiss.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.device.Device
import app.pages.UiDefaults
import app.ui.structure.renderSelectableList
import ro.orange.games.R

/**
 * The device limit is reached: the user ticks the registered devices to remove ("All" ticks every
 * one) and confirms with the manage-devices button, which hands the ticked devices to [onConfirm].
 */
@Composable
fun DeviceLimitDialog(
    onConfirm: (ArrayList<Device>) -> Unit,
    onDismiss: () -> Unit,
    devices: ArrayList<Device>
) {
    val colors = UiDefaults.colorPaletteProvider.current
    // The devices ticked so far; FilterSelectionHandler rebuilds it from the list's flags.
    val selected = remember { mutableStateOf(arrayListOf<Device>()) }
    // A back press or an outside tap goes to onDismiss, the same as the close icon.
    Dialog(onDismissRequest = onDismiss) {
        Surface(color = colors.dialogBackground) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                IconButton(onDismiss, Modifier.align(Alignment.End), content = PurchaseDialogLambdas.closeIcon)
                // The unselected drawable comes first, then the selected one twice; both colours
                // are ARGB ints widened to Long. The handler is remembered per devices list, so a
                // new list gets a new handler over the same selected state.
                renderSelectableList(
                    R.drawable.radio_unselected,
                    R.drawable.radio_selected,
                    R.drawable.radio_selected,
                    colors.checkboxCheckedColor.toArgb().toLong(),
                    colors.checkboxUncheckedColor.toArgb().toLong(),
                    remember(devices) { FilterSelectionHandler(selected, devices) },
                    devices,
                    PurchaseDialogLambdas.textItem,
                    PurchaseDialogLambdas.allFilterLabel
                )
                // Reading selected.value here recomposes the button whenever the ticks change, so
                // it turns on at the first tick and off again when none remain.
                Button(
                    ListSubmitAction(selected, onConfirm),
                    Modifier.fillMaxWidth().padding(top = 16.dp),
                    enabled = selected.value.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colors.buttonBackground),
                    content = PurchaseDialogLambdas.deviceLimitButton
                )
            }
        }
    }
}
