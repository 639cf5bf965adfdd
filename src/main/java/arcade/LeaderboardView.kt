/*
 * Renders a leaderboard from a UIStructure's JSON data. LeaderboardScreen parses the entry list
 * and an optional current-user entry into LeaderboardUser values once, then lays out a title, a
 * highlighted current-user row and the ranked rows with dividers between them. Each row comes from
 * RankRow, which stacks an optional background image under a Row of UserInfo (rank, avatar, name)
 * and ScoreInfo (badge slot, score, label). Badge images come from getBadgeIcon by rank and are
 * drawn only where hasBadge passes.
 */
package arcade

import androidx.activity.y_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badges.hasBadge
import app.ui.components.RemoteImage
import app.leaderboard.LeaderboardUser
import messages.PendingMessage
import app.ui.theme.AppTheme
import app.pages.UiStructureProperties
import app.paging.getEntriesKey
import app.util.AppUtils
import app.util.stringResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import kotlinx.collections.immutable.toImmutableList
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

@Composable
fun LeaderboardScreen(structure: UIStructure,
                      modifier: Modifier = Modifier,
                      payload: Any? = null,
                      onAction: ((PendingMessage) -> Unit)? = null) {

    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // The list is parsed inside remember with no keys, so it is built once when this composable
    // enters composition, and a later structure passed in is not re-read. Each array element must
    // hold all six fields, because a missing key gives null and the as-accessor then throws.
    val usersState = remember {
        mutableStateOf<List<LeaderboardUser>>(run {
            // When getEntriesKey yields null the "entries" key is used, and when that key is
            // absent from the data the list is empty.
            val entriesKey = structure.getEntriesKey() ?: "entries"
            (structure.data[entriesKey]?.asJsonArray?.map { jsonElement ->
                val jsonObject = jsonElement.asJsonObject
                LeaderboardUser(
                    avatarUrl = jsonObject["avatarUrl"].asString,
                    rank = jsonObject["rank"].asInt,
                    rankChange = jsonObject["rankChange"].asInt,
                    score = jsonObject["score"].asInt,
                    userId = jsonObject["userId"].asString,
                    userName = jsonObject["userName"].asString
                )
            } ?: listOf()).toImmutableList()
        })
    }

    val userEntryState = remember {
        mutableStateOf<LeaderboardUser?>(run {
            // An absent "userEntry" leaves the state null, so no highlighted row is drawn.
            val e = structure.data["userEntry"]?.asJsonObject
            e?.let {
                LeaderboardUser(
                    avatarUrl = it["avatarUrl"].asString,
                    rank = it["rank"].asInt,
                    rankChange = it["rankChange"].asInt,
                    score = it["score"].asInt,
                    userId = it["userId"].asString,
                    userName = it["userName"].asString
                )
            }
        })
    }

    val userEntry = userEntryState.value


    // An empty ranking draws nothing, even when a user entry exists, and the title is never read.
    if (usersState.value.isEmpty()) {
        return
    }

    // "title" must be present once the list is non-empty, since asString on a missing value fails.
    val title = structure.data["title"].asString
    // Any exception while reading the custom properties, including a non-string value, becomes
    // null instead of failing the screen. The result feeds the URL build below, where a 360 dp
    // wide screen asks for 360 by 640 (360 × 16/9 = 640, truncated by toInt).
    val currentUserImg = kotlin.runCatching {
        val customProperties = UiStructureProperties.getCustomProperties(structure)
        customProperties?.get("current-user-background-img")?.asString
    }.getOrNull()
    // Background image for the current user's row, sized to a 16:9 portrait of the screen width
    val bgUrl = y_2.buildImageUrl(currentUserImg, screenWidthDp, (screenWidthDp * (16f / 9f)).toInt(), null, "png", 0)


    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 30.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        SectionTitle(title = AppUtils.resolveStringOverride(title))

        userEntry?.let {
            // The current user's row gets the highlight text colour and the built image URL as its
            // background, passed through the parameters named rank and userName.
            RankRow(user = it, rank = AppTheme.colors.highlightText, userName = bgUrl, extraContent = {
                if (hasBadge(it)) {
                    Image(painter = getBadgeIcon(it.rank), contentDescription = "Badge Icon", modifier = Modifier.width(12.dp).height(16.dp))
                }
            })

            Spacer(modifier = Modifier.height(20.dp))
        }

        // Rows draw in list order, and the rank shown comes from each entry rather than from its
        // index.
        usersState.value.forEachIndexed { index, user ->

            RankRow(user = user, extraContent = {
                if (hasBadge(user)) {
                    Image(painter = getBadgeIcon(user.rank), contentDescription = "Badge Icon", modifier = Modifier.width(12.dp).height(16.dp))
                }
            })


            // With three users, dividers follow indices 0 and 1 only.
            if (index != usersState.value.size - 1) { // Don't add a divider after the last item
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(end = 32.dp),
                    color = AppTheme.colors.divider
                )
            }
        }
    }
}

/**
 * The parameter named padding sets the row height in dp, and userName, when non-null, is the
 * background image source.
 */
@Composable
fun RankRow(modifier: Modifier = Modifier, user: LeaderboardUser, rank: Color = AppTheme.colors.primaryText, userName:String? = null, padding: Int = 48, extraContent: @Composable () -> Unit) {
    // Box stacks its children in order, so the background image sits beneath the Row drawn after
    // it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(padding.dp),
        contentAlignment = Alignment.Center
    ) {

        // Optional background image behind the row
        userName?.let {
            // Size.ORIGINAL loads the image at full resolution, and FillBounds stretches it to the
            // row's bounds without keeping its aspect ratio.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(it)
                    .size(Size.ORIGINAL)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds
            )
        }


        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp, 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both halves share one colour, so a highlighted row tints rank, name, score and label
            // alike.
            UserInfo(user = user, color = rank)
            ScoreInfo(user = user, color = rank) {
                extraContent()
            }
        }
    }
}

/**
 * Shows the avatar as a 32 dp circle, with the profile drawable both while loading and when
 * loading fails.
 */
@Composable
fun AvatarImage(modifier: Modifier = Modifier, imageUrl: String) {
    RemoteImage(
        modifier = modifier
            .width(32.dp)
            .height(32.dp)
            .clip(CircleShape),
        url = imageUrl,
        placeholder = painterResource(R.drawable.ic_profile),
        error = painterResource(R.drawable.ic_profile),
        contentScale = ContentScale.FillBounds
    )
}

/**
 * Puts the caller's extra content, such as a badge, before the score and its label, 6 dp apart in
 * one line.
 */
@Composable
fun ScoreInfo(modifier: Modifier = Modifier, user: LeaderboardUser, color: Color = AppTheme.colors.primaryText, extraContent: @Composable () -> Unit) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        extraContent()
        Text(text = user.score.toString(),
            maxLines = 1,
            style = AppTheme.typography.subtitle1.copy(color = color)
        )
        Text(text = AppUtils.stringResource(R.string.scoreLabel),
            maxLines = 1,
            style = AppTheme.typography.subtitle1.copy(color = color)
        )
    }
}

@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    // The title is limited to a single line in body1 style with the primary text colour.
    Text(text = title,
        maxLines = 1,
        style = AppTheme.typography.body1.copy(color = AppTheme.colors.primaryText)
    )
}

/**
 * Lays out rank number, avatar and name left to right, 8 dp apart and vertically centred.
 */
@Composable
fun UserInfo(modifier: Modifier = Modifier, user: LeaderboardUser, color: Color = AppTheme.colors.primaryText) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = user.rank.toString(),
            maxLines = 1,
            style = AppTheme.typography.subtitle1.copy(color = color)
        )
        AvatarImage(imageUrl = user.avatarUrl)
        Text(text = user.userName,
            maxLines = 1,
            style = AppTheme.typography.subtitle1.copy(color = color)
        )
    }
}



/**
 * Ranks 1 to 3 each map to their own badge drawable, and callers only ask for one after hasBadge
 * passes for that user.
 */
@Composable
fun getBadgeIcon(rank: Int): Painter {
    return painterResource(
        when (rank) {
            1 -> R.drawable.ic_badge1
            2 -> R.drawable.ic_badge2
            3 -> R.drawable.ic_badge3
            else -> -1
        }
    )
}
