package app.partner.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import ro.orange.games.R

/** The heading above the list of subscription options. */
@Composable
internal fun SubscriptionsHeader() {
    Text(
        text = stringResource(R.string.subscriptionOptions),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        style = UiDefaults.freshStateProvider.current.h3.copy(
            color = UiDefaults.colorPaletteProvider.current.textColor,
            textAlign = TextAlign.Center
        )
    )
}

/** The gap between a single option's price and the lines below it, as ConsumeOptionDivider leaves. */
@Composable
internal fun PurchaseDivider() {
    Spacer(modifier = Modifier.height(8.dp))
}
