/*
 * Builds the voucher selection section. When there are at least two vouchers, it shows a labelled,
 * scrollable row of selectable chips; it then shows a details heading and the selected voucher's
 * description. The selection lives in a MutableState owned by the caller. A chip click writes its
 * voucher into that state, and because voucherRow and each chip read it, both the highlighting and
 * the description recompose. The row scrolls once to the selected chip when it is first composed.
 */
package voucher.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.ui.theme.appColors
import app.ui.theme.appTypography
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/**
 * Draws one rounded, bordered chip. Selection only swaps colours: a selected chip gets the
 * highlight background with highlight text, and any other chip gets the chip background with
 * primary text.
 */
@Composable
fun voucherChip(text: String?, selected: Boolean, onClick: () -> Unit) {
    // Nothing is drawn for a voucher without text
    if (text != null) {
        val colors = UiDefaults.colorPaletteProvider.current
        val background = if (selected) colors.highlightColor else colors.chipBackgroundColor

        // The same 16dp shape is used for the background, border and clip, so the clickable ripple
        // stays inside the rounded corners. Padding comes after clickable, so the whole padded
        // area responds to taps.
        Box(
            modifier = Modifier
                .background(background, RoundedCornerShape(16.dp))
                .border(1.dp, appColors().highlightColor, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = onClick)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            val textStyle = appTypography().subtitle1
            val textColor = if (selected) appColors().highlightTextColor else appColors().primaryTextColor

            // Long titles wrap onto a second line and are cut off beyond it.
            Text(
                text = text,
                modifier = Modifier,
                maxLines = 2,
                style = textStyle.copy(color = textColor, textAlign = TextAlign.Center)
            )
        }
    }
}

@Composable
fun voucherRow(
    voucherList: List<ArticleModel>,
    selectedVoucher: MutableState<ArticleModel>
) {
    // Start padding sits on the column while each text adds its own end padding, so the chip row
    // can scroll right up to the trailing edge.
    Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp)) {
        // The selectable row is only offered when there is more than one voucher
        if (voucherList.size > 1) {
            val labelStyle = UiDefaults.freshStateProvider.current.h1
            val labelColors = UiDefaults.colorPaletteProvider.current
            Text(
                text = (stringResource(R.string.voucherSelectableRowLabel)),
                modifier = Modifier.padding(end = 16.dp),
                maxLines = 1,
                style = labelStyle.copy(color = labelColors.primaryTextColor, fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(14.dp))
            VoucherSelectableRowItem(voucherList, selectedVoucher)
            Spacer(Modifier.height(24.dp))
        }

        val titleStyle = UiDefaults.freshStateProvider.current.h1
        val titleColors = UiDefaults.colorPaletteProvider.current
        Text(
            text = (stringResource(R.string.voucherDetailsDescription)),
            modifier = Modifier.padding(end = 16.dp),
            maxLines = 1,
            style = titleStyle.copy(color = titleColors.primaryTextColor, fontWeight = FontWeight.Bold)
        )
        Spacer(Modifier.height(14.dp))
        // A voucher without a description still shows the heading and spacer, but no body text.
        selectedVoucher.value.description?.let {
            val colors = UiDefaults.colorPaletteProvider.current
            Text(
                text = it,
                modifier = Modifier.padding(end = 16.dp),
                style = TextStyle(
                    color = colors.secondaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21.sp
                )
            )
        }
    }
}

/**
 * Lays out one chip per voucher, spaced 8dp apart, in a lazily composed row. The list state is
 * remembered across recompositions.
 */
@Composable
fun VoucherSelectableRowItem(
    vouchersList: List<ArticleModel>,
    selectedVoucher: MutableState<ArticleModel>
) {
    val listState = rememberLazyListState()

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null key, items are identified by position. The content type lambda returns null
        // for every index, so all chips share one content type.
        items(
            count = vouchersList.size,
            key = null,
            contentType = ListItemLookupLambda(vouchersList)
        ) { index ->
            val items = vouchersList
            val item = items[index]
            // A chip is selected when its voucher equals the state's current value. Clicking it
            // writes this voucher into that state.
            voucherChip(
                text = item.title,
                selected = item == selectedVoucher.value,
                onClick = SelectVoucherAction(selectedVoucher, item)
            )
        }
    }

    // Bring the currently selected voucher into view
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once when the row enters composition, not on later
        // selection changes. For example, if the third voucher is selected, indexOf gives 2 and
        // the row animates to that item.
        val initialScroll = vouchersList.indexOf(selectedVoucher.value)
        listState.animateScrollToItem(initialScroll)
    }
}
