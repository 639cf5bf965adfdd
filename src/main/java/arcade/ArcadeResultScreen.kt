/*
 * Shows a game's result as a vertical confirm dialog whose title holds a close icon, a cup icon,
 * and the current user's score and rank, and whose body lists the leaderboard entries as rows.
 * Below the body sit a play-again button and a close button. The close icon, the close button and
 * a dismiss request all call onDismiss, and only the play-again button calls onPlayAgain. The body
 * reads an image name from the structure's analytics, builds a URL for it sized to the screen
 * width, and hands that URL to the current user's own row.
 */
package arcade

import android.content.res.Configuration
import androidx.activity.y_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import arcade.ResultActionButton
import app.ui.theme.AppTheme
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import leaderboard.Leaderboard
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.pages.UiStructureProperties
import app.ui.structure.Orientation
import app.ui.structure.DialogLayouts.showConfirmDialog
import app.ui.theme.body
import app.ui.theme.headline

// ── Leaderboard ranks dialog ──────────────────────────────────────────────────

@Composable
fun ShowResult(
    structure: UIStructure,
    leaderboard: Leaderboard,
    onDismiss: () -> Unit,
    onPlayAgain: () -> Unit
) {
    // This 2dp corner shape is applied to the whole dialog through the shape argument at the end
    // of the call.
    val shape = RoundedCornerShape(2.dp)
    val modifier1 = Modifier.fillMaxWidth()
    // The dialog background colour is passed as containerColor and the foreground colour as
    // contentColor, despite the text and icon names of these values.
    val textContentColor = LocalColors.current.dialogBackground
    val iconContentColor = LocalColors.current.dialogForeground
    // Each slot lambda is composed by showConfirmDialog, so the LocalColors and AppTheme reads
    // inside them resolve at that point.
    showConfirmDialog(
        onDismissRequest = onDismiss,
        modifier = modifier1,
        title = {
            Box {
                // Puts the close button at the top start corner, inset 8dp, ahead of the centred
                // score block in the same Box.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                ) {
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
                // Centres the cup, the score label, the score and the rank line with 14dp between
                // each.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting it
                    // with the content colour.
                    Icon(
                        painter = painterResource(R.drawable.prize_cup),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp, 34.dp),
                        tint = Color.Unspecified
                    )
                    Text(
                        text = stringResource(R.string.arcadeResultScore),
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.primaryText)
                    )
                    // The score uses the accent colour at 24sp so it stands out from the
                    // body-styled label above it.
                    Text(
                        text = leaderboard.currentUser?.score.toString(),
                        style = AppTheme.typography.headline.copy(
                            color = AppTheme.colors.accent,
                            fontSize = 24.sp
                        )
                    )
                    val rankLabel = stringResource(R.string.arcadeResultRank)
                    var rankText: String? = null
                    val currentUser = leaderboard.currentUser
                    if (currentUser != null) {
                        val rank = currentUser.rank
                        // Numbers ending in 11 to 13 are tested first, for example 112 gives 12
                        // and takes this branch, while 23 falls to the last-digit check; every
                        // branch yields the bare number, so 23 becomes "23".
                        rankText = if (rank % 100 in 11..13) {
                            "$rank"
                        } else {
                            when (rank % 10) {
                                1 -> "$rank"
                                2 -> "$rank"
                                3 -> "$rank"
                                else -> "$rank"
                            }
                        }
                    }
                    // The label and the rank text are joined with nothing between them, so a rank
                    // of 7 shows as the label directly followed by "7".
                    Text(
                        text = rankLabel + "" + rankText,
                        style = AppTheme.typography.body.copy(color = AppTheme.colors.primaryText)
                    )
                }
            }
        },
        content = {
            val configuration: Configuration = LocalConfiguration.current
            val backgroundImg = runCatching {
                // runCatching turns any exception from the analytics lookup or the asString read
                // into null, so a missing or malformed entry reaches buildImageUrl as a null name.
                UiStructureProperties.getAnalytics(structure)?.get("current-user-background-img")?.asString
            }.getOrNull()
            val backgroundImgUrl = y_2.buildImageUrl(
                backgroundImg,
                configuration.screenWidthDp,
                (configuration.screenWidthDp * (16f / 9f)).toInt(),
                null,
                "png",
                8
            )

            val leaderboardList = leaderboard.entries
            val currentUser = leaderboard.currentUser
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The user's own row is placed above the list entries, so a user outside the top
                // five still sees their position first.
                if (currentUser != null) {
                    // The current user's own row is shown only when ranked below 5th place
                    if (currentUser.rank > 5) {
                        // This row gets the highlight colour as its rank argument and the built
                        // image URL as its userName argument, which the list rows below do not
                        // receive.
                        RankRow(
                            user = currentUser,
                            rank = LocalColors.current.highlight,
                            userName = backgroundImgUrl,
                            extraContent = { BadgeIconContent(currentUser) }
                        )
                    }
                }
                // A null entries list shows no rows at all; list rows get a padding of 32 instead
                // of the highlighted treatment.
                leaderboardList?.forEachIndexed { index, item ->
                    RankRow(
                        user = item,
                        padding = 32,
                        extraContent = { BadgeIconContent(item) }
                    )
                    // Dividers go only between rows: with three entries a divider follows index 0
                    // and index 1 but not index 2.
                    if (index != leaderboardList.size - 1) {
                        // The divider is a 1dp line in the palette's divider colour, spanning the
                        // full width.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp),
                            color = LocalColors.current.divider
                        )
                    }
                }
            }

        },
        confirmButton = {
            Button(
                onClick = { onPlayAgain() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(38.dp)
                    .padding(horizontal = 24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = LocalColors.current.accent),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // The button calls only onPlayAgain and not onDismiss. RoundedCornerShape with an
                // Int takes a percentage, so the ctaCornerRadius resource is read as a percent of
                // the button size, not as dp.
                Text(stringResource(R.string.arcadePlayAgain))
            }
        },
        dismissButton = {
            val textColor = LocalColors.current.secondaryText
            ResultActionButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp)
                    .defaultMinSize(minHeight = 34.dp),
                textColor = textColor,
                onClick = { onDismiss() }
            ) {
                // This secondary action uses the palette's secondary text colour, is at least 34dp
                // tall, and calls onDismiss.
                Text(stringResource(R.string.arcadeResultClose))
            }
        },
        orientation = Orientation.VERTICAL,
        shape = shape,
        containerColor = textContentColor,
        contentColor = iconContentColor
    )
}
