/*
 * Supplies the row content for an outlined download call-to-action: a download icon followed by a
 * title, both tinted with the palette's outlined-CTA content color. It is a RowScope extension
 * lambda, so it fits a Button's content slot, where renderStructure uses it.
 */
package app.profile2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.util.AppUtils
import app.util.stringResource
import ro.orange.games.R

object DownloadButtonContents {

    /**
     * The 5 dp end padding is applied inside the 22 dp size, so the icon draws in about 17 dp and
     * leaves a gap before the title.
     */
    val downloadButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = null,
            modifier = Modifier
                .size(22.dp)
                .padding(end = 5.dp),
            tint = UiDefaults.colorPaletteProvider.current.outlinedCtaContent
        )
        Text(
            text = AppUtils.stringResource(R.string.dataProtectionCtaTitle),
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.outlinedCtaContent
            )
        )
    }

}
