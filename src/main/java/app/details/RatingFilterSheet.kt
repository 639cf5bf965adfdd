/*
 * Shows a filter sheet where the user picks one label from a radio list. The choice becomes a
 * minRating/maxRating pair written into a map, and the confirm button hands that map to the
 * callback held by BottomSheetState. filterBottomSheet owns the map through remember and passes it
 * into ratingFilterContent, which rewrites its two keys on each recomposition, so the callback
 * gets the range of the label selected when the button was clicked. When
 * BottomSheetState.filterRating is true, the selection goes back to the first label and a
 * ToggleNewQuery intent is dispatched. Close, back and confirm each send SetActiveAction(true)
 * through onEvent, and filterOption draws one labelled row with the control that its type selects.
 */
package app.details

import app.ui.action.SetActiveAction
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation2.BottomSheetIntent
import app.navigation2.BottomSheetState
import kotlinx.coroutines.launch
import messages.PendingMessage
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.theme.AppTheme as CustomTheme

object RatingFilterSheet {
    /**
     * Draws the title and the radio rows and writes the current selection's range into
     * ratingFilterMap on every composition pass; the caller must keep that map across
     * recompositions, because it is read later from a click handler.
     */
    @Composable
    fun ratingFilterContent(ratingFilterMap: MutableMap<String, Int>, bottomSheetViewModel: BottomSheetViewModel, filterRating: Boolean) {
        val strRating = stringResource(R.string.filterRatingTitle)
        Text(
            text = strRating,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.h4.copy(textAlign = TextAlign.Center, color = LocalAppColors.current.secondaryContainer)
        )

        val raitingStaticArrayValues = stringArrayResource(R.array.radioItems)
        // The first array entry is both the initial selection and the value the reset below
        // restores; first() throws if the string array is empty.
        val defaultOption = raitingStaticArrayValues.first()
        // remember keeps the chosen label across recompositions; when a radio row assigns
        // selectedOption.value, this composable recomposes and filterContent is recomputed from
        // the new label.
        val selectedOption = remember { mutableStateOf(defaultOption) }

        // This runs in the composition body rather than in an effect, so the reset and the
        // dispatch repeat on every recomposition for as long as the caller keeps passing true.
        if (filterRating){
            selectedOption.value = defaultOption
            bottomSheetViewModel.dispatch(BottomSheetIntent.ToggleNewQuery)
        }

        // Maps the selected age label to a rating range
        val filterContent = when(selectedOption.value) {
            "1-6" -> mapOf("minRating" to 0, "maxRating" to 10)
            "6-12" -> mapOf("minRating" to 10, "maxRating" to 20)
            "12-16" -> mapOf("minRating" to 20, "maxRating" to 30)
            "16-18" -> mapOf("minRating" to 30, "maxRating" to 40)
            "18+" -> mapOf("minRating" to 40, "maxRating" to 60)
            else -> mapOf("minRating" to 0, "maxRating" to 60)
        }

        // putAll overwrites only the two keys, so the map holds the last computed range; picking
        // "12-16", for example, stores minRating 20 and maxRating 30, while a label that matches
        // no case stores 0 and 60.
        ratingFilterMap.putAll(filterContent)

        Column(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp)
        ) {
            // Every row shares selectedOption, so selecting one row leaves the others unselected
            // because each compares the shared value with its own label.
            raitingStaticArrayValues.forEach { value ->
                filterOption(
                    label = value,
                    type = SelectionType.RadioBtn,
                    selectedBtn = selectedOption,
                )
            }
        }
    }

    /**
     * Lays out the close button, the title, the rating options and a confirm button; the sheet is
     * dismissed only by sending SetActiveAction(true) through onEvent, so nothing happens on
     * close, back or confirm when onEvent is null.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun filterBottomSheet(
        bottomSheetViewMode: BottomSheetViewModel,
        bottomSheetState: BottomSheetState,
        modalBottomSheetState: ModalBottomSheetState,
        onEvent: ((PendingMessage) -> Unit)? = null
    ) {
        // isVisible is read during composition, so the back handler is enabled or disabled again
        // whenever the sheet's visibility changes.
        val showSheet = modalBottomSheetState.isVisible
        val onDismiss: () -> Unit = { onEvent?.invoke(SetActiveAction(true)) }
        // Back press is handled only while the sheet is visible
        BackHandler(enabled = showSheet, onBack = onDismiss)

        Column(modifier = Modifier
            .fillMaxSize()
            .background(CustomTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Does the same as onDismiss, for the close icon.
            val onClose: () -> Unit = { onEvent?.invoke(SetActiveAction(true)) }

            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.End)
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }

            Spacer(modifier = Modifier.height(58.dp))
            val strFilterTitle = stringResource(R.string.filterTitle)
            Text(
                text = strFilterTitle,
                modifier = Modifier
                    .fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTheme.typography.body2.copy(textAlign = TextAlign.Center, color = CustomTheme.colors.black)
            )

            // remember keeps one map instance across recompositions, so the button's lambda reads
            // the range written by the latest ratingFilterContent pass rather than an empty map.
            val filterRatingMap = remember { mutableMapOf<String, Int>() }
            // filterRating is forwarded so the options can reset their selection when the state
            // asks for it.
            ratingFilterContent(filterRatingMap, bottomSheetViewMode, bottomSheetState.filterRating)
            val scope = rememberCoroutineScope()
            // The callback receives the live map itself, then SetActiveAction(true) is sent from a
            // coroutine in this composition's scope; if callback is null, the sheet still closes
            // without passing a range.
            Button(onClick = { bottomSheetState.callback?.invoke(filterRatingMap)
                scope.launch { onEvent?.invoke(SetActiveAction(true)) }
            }, modifier = Modifier
                    .padding(top = 100.dp), colors = ButtonDefaults.buttonColors(
                    backgroundColor = CustomTheme.colors.primary,
                ), contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
            ) {
                Icon(imageVector = Icons.Filled.Check, contentDescription = null)
            }
        }
    }

    /**
     * Draws one row: a label that takes the remaining width, then a control picked by type; only
     * the parameters for that type are read, and if they are null the row shows just the label.
     */
    @Composable
    fun filterOption(
        label: String,
        type: SelectionType,
        checkedState: MutableState<ToggleableState>? = null,
        onClick: (() -> Unit)? = null,
        onCheckedChange: ((Int) -> Unit)? = null,
        checkedMap: SnapshotStateList<MutableState<Boolean>>? = null,
        value: Int = 0,
        selectedBtn: MutableState<String>? = null,
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CustomTheme.typography.h4.copy(textAlign = TextAlign.Start, color = CustomTheme.colors.black)
            )

            when (type) {
                // checkedMap is indexed by value, so value must be a valid index; the click passes
                // value, not the new checked state, to onCheckedChange, leaving the caller to flip
                // the entry.
                SelectionType.Checkbox -> if (checkedMap != null) {
                    Checkbox(
                        checked = checkedMap[value].value,
                        onCheckedChange = { onCheckedChange?.invoke(value) },
                        colors = CheckboxDefaults.colors(
                            checkedColor = CustomTheme.colors.primary,
                            uncheckedColor = CustomTheme.colors.secondaryContainer
                        ),
                    )
                }
                // The checkbox only displays checkedState.value; onClick must update that state
                // for the box to change.
                SelectionType.TriStateCheckbox -> if (checkedState != null) {
                    TriStateCheckbox(
                        state = checkedState.value,
                        onClick = onClick,
                        colors = CheckboxDefaults.colors(
                            checkedColor = CustomTheme.colors.primary,
                            uncheckedColor = CustomTheme.colors.secondaryContainer
                        ),
                    )
                }
                // Selection is decided by label equality, so two rows with the same label would
                // both appear selected, and clicking writes this row's label into the shared
                // state.
                SelectionType.RadioBtn -> if (selectedBtn != null) {
                    RadioButton(
                        selected = selectedBtn.value == label,
                        onClick = { selectedBtn.value = label },
                        enabled = true,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = CustomTheme.colors.primary,
                            unselectedColor = CustomTheme.colors.secondaryContainer,
                        )
                    )
                }
            }
        }
    }
}
