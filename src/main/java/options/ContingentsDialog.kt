/*
 * Keeps one text value per field in a remembered state list, recomputes on each recomposition
 * whether confirm may be used, and on confirm sends copies of the fields with those values filled
 * in; tapping outside or cancelling only calls onDismiss.
 */
package options

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.connector.matchesInput
import app.pages.UiDefaults
import dialogs.LegalLinks
import messages.PendingMessage
import subscription.remote.models.MssNextApiFields
import ro.orange.games.R

/**
 * The inputs a payment option asks for (one text field per [fields] entry, named by it). Confirm is
 * enabled once every input meets its field's rules (matchesInput); it hands the fields, each with
 * its input set, to [onConfirm].
 */
@Composable
fun ContingentsDialog(
    fields: List<MssNextApiFields>,
    onConfirm: (List<MssNextApiFields>) -> Unit,
    onDismiss: () -> Unit,
    translations: Map<String, String>?,
    onPendingMessage: ((PendingMessage) -> Unit)?
) {
    val colors = UiDefaults.colorPaletteProvider.current
    // Keyed on fields, so a new list resets every value to that field's prefilled input, or empty;
    // the same list keeps what was typed. Index i always matches fields[i].
    val inputs = remember(fields) { mutableStateListOf(*Array(fields.size) { fields[it].input.orEmpty() }) }
    // Reading the snapshot list makes each edit recompute this. With no fields, all() is true and
    // confirm is enabled.
    val valid = fields.indices.all { inputs[it].matchesInput(fields[it]) }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column {
                // A field is marked as an error only once it has text, so an untouched empty field
                // is not shown red, though it can still keep confirm disabled.
                fields.forEachIndexed { index, field ->
                    OutlinedTextField(
                        value = inputs[index],
                        onValueChange = { inputs[index] = it },
                        label = { Text(field.name.orEmpty()) },
                        isError = inputs[index].isNotEmpty() && !inputs[index].matchesInput(field),
                        singleLine = true
                    )
                }
                // The legal links sit under the inputs and pass their messages to
                // onPendingMessage.
                LegalLinks(translations, onPendingMessage)
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onConfirm(fields.mapIndexed { index, field -> field.copy(input = inputs[index]) }) },
                enabled = valid
            ) { Text(stringResource(R.string.confirm)) }
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
        backgroundColor = colors.dialogBackground,
        contentColor = colors.dialogContent
    )
}
