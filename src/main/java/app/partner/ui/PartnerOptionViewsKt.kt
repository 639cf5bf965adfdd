/*
 * Renders a list of partner options, each row showing an optional icon, an optional title, a
 * description and a checkbox. Each row keeps its own checked flag, seeded from the option's
 * isSelected. The list keeps one remembered mutable list of selected options, seeded from the
 * options already marked selected. When a row's checkbox toggles, the row updates its flag and
 * reports to the list. The list then adds or removes that option and passes its whole selected
 * list to onSelectedListChange.
 */
package app.partner.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.RemoteImage as UrlImage
import app.ui.theme.AppTheme
import app.util.AppUtils
import com.evtetra.business.content.models.PartnerOption

@Composable
fun PartnerOptionItem(
    item: PartnerOption,
    enabled: Boolean = false,
    onItemSelected: (PartnerOption, Boolean) -> Unit
) {
    // Seeded only on first composition; later changes to item.isSelected do not reset it while
    // this row stays composed.
    var isChecked by remember { mutableStateOf(item.isSelected) }
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth()) {
            item.iconUrl?.let {
                UrlImage(Modifier.size(24.dp), AppUtils.localize(it))
            }
            Spacer(Modifier.width(4.dp))
            // Weight 1f gives the text column all the width left over, which keeps the checkbox at
            // the row's end.
            Column(modifier = Modifier.weight(1f, fill = true)) {
                item.title?.let {
                    Text(
                        text = AppUtils.localize(it),
                        style = AppTheme.typography.h6.copy(
                            color = AppTheme.colors.textPrimary,
                            lineHeight = 18.sp
                        )
                    )
                }
                Spacer(Modifier.height(4.dp))
                // Unlike the title, this Text is always composed; a missing description is passed
                // in as an empty string.
                Text(
                    text = AppUtils.localize(item.description ?: ""),
                    style = AppTheme.typography.subtitle1.copy(
                        color = AppTheme.colors.textSecondary,
                        lineHeight = 18.sp
                    )
                )
            }
            Spacer(Modifier.width(4.dp))
            // The new value is written to local state before the callback, so the callback
            // receives the value just chosen.
            Checkbox(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = it
                    onItemSelected(item, isChecked)
                },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(35.dp),
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.accent,
                    uncheckedColor = AppTheme.colors.textPrimary
                )
            )
        }
    }
}

@SuppressLint("MutableCollectionMutableState")
@Composable
fun PartnerOptionList(
    modifier: Modifier = Modifier,
    list: List<PartnerOption>?,
    enabled: Boolean = true,
    onSelectedListChange: (List<PartnerOption>) -> Unit
) {
    // The selected options are kept in one mutable list that is changed in place.
    val selectedItems = remember {
        // Seeded once from the initial list; for example, three options where only the second is
        // selected start as [second], and a null list starts empty.
        mutableStateOf((list?.filter { it.isSelected } ?: emptyList()).toMutableList())
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(AppTheme.colors.cardBackground),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null list composes no rows.
        list?.forEach { option ->
            PartnerOptionItem(
                item = option,
                enabled = enabled,
                onItemSelected = remember(onSelectedListChange) {
                    { selectedItem: PartnerOption, isSelected: Boolean ->
                        if (isSelected) {
                            // Additions go to the end, so the reported order follows toggle order,
                            // not display order: checking the first option above gives [second,
                            // first].
                            selectedItems.value.add(selectedItem)
                        } else {
                            selectedItems.value.remove(selectedItem)
                        }
                        // The same list object is passed on every call, so what a receiver holds
                        // reflects later toggles too.
                        onSelectedListChange(selectedItems.value)
                    }
                }
            )
        }
    }
}
