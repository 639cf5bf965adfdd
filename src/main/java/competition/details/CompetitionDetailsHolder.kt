/*
 * Holds one shared composable lambda that draws the competition details heading. The string
 * resource is passed through PageUtils.formatTitle and drawn in the h2 style from
 * freshStateProvider.
 */
package competition.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.subscription.PageUtils
import app.expandable.text.StyledText
import app.pages.UiDefaults.freshStateProvider
import ro.orange.games.R

object CompetitionDetailsHolder {
    @JvmField
    val detailsLambda: @Composable () -> Unit = {
        val title = PageUtils.formatTitle(
            stringResource(R.string.competitionDetailsTitle)
        )

        StyledText(
            text = title,
            style = freshStateProvider.current.h2
        )
    }
}
