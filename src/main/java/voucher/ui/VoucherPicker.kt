/*
 * Shows a vouchers screen built from a UI structure's JSON "entries" array, with a scrolling
 * column above and a price bar laid over the bottom. One selection state is chosen from the
 * "voucher_id" extra data and handed to the banner, the voucher row and the price bar. The price
 * bar reports its measured height back so the column can pad past it. Buying sends a
 * SelectArticleAction carrying whichever voucher is selected at the moment of the click.
 */
package voucher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.action.SelectArticleAction
import messages.PendingMessage as UiAction
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.structure.GenericStructureState
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

@Composable
fun VoucherPicker(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onVoucherClick: ((UiAction) -> Unit)? = null
) {
    // The cast throws unless state is a non-null GenericStructureState, so callers must always
    // pass one.
    val str = (state as GenericStructureState).extraData.get("voucher_id").toString()
    // A missing or non-array "entries" value is caught here and becomes null, which the next step
    // turns into an empty list.
    val arrayOfItems = runCatching { 
        structure.data.get("entries").asJsonArray
    }.getOrNull()
    val entries = arrayOfItems?.map {
        fromJsonObject(it.asJsonObject)
    } ?: emptyList()
    // With ids a, b, c and voucher_id "x", no id matches, so c (the last) is selected. With no
    // entries, an empty ArticleModel is used. Being remembered without keys, this choice is made
    // only on first composition.
    val selectedVoucher = remember { mutableStateOf(entries.find { item ->
        item.id == str
    } ?: entries.lastOrNull() ?: ArticleModel()) }
    // Height in pixels, written by the price bar's onSizeChanged. It starts at 0, so the column
    // gets no extra padding until the bar has been measured.
    val priceBarHeight = remember { mutableIntStateOf(0) }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(LocalAppColors.current.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                // Keeps the content clear of the price bar laid over the bottom
                .padding(bottom = with(LocalDensity.current) { priceBarHeight.intValue.toDp() })
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.Top)
        ) {
            // The same MutableState goes to all three children, so a write to it from any of them
            // recomposes the others.
            VoucherHeroBanner(modifier = Modifier, selectedVoucher = selectedVoucher)
            voucherRow(voucherList = entries, selectedVoucher = selectedVoucher)
        }
        // Placed after the Column inside the Box, so it draws on top of the scrolling content.
        VoucherPrice(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .onSizeChanged { priceBarHeight.intValue = it.height },
            onBuyVoucherClick = {
                onVoucherClick?.invoke(SelectArticleAction(article = selectedVoucher.value))
            },
            selectedVoucher = selectedVoucher
        )
    }
}
