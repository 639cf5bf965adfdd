/*
 * Draws the full-screen music player from state holders passed in by the caller, and reports user
 * actions back through the view model and callbacks. Title, artist, album, details, favourite
 * flag, progress, duration and play icon are only read here. The cover load writes a blurred
 * bitmap into the shared artwork state, which the blurred background behind the content then
 * redraws. A seek is kept in local slider state while the thumb is dragged, and is only sent to
 * the player as a `SeekTo` command once the drag ends.
 */
package app.musicplayer

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.graphics.drawable.toBitmap
import app.ui.composables.BlurredBackground
import app.player.PlayerCommand
import app.player.PlayerState
import app.player.MusicPlayerState
import app.ui.action.ArticleAction
import app.ui.action.ArticleAction as ShareAction
import app.ui.composables.LanguageChip as LoadingIndicator
import app.ui.components.RemoteImage
import app.pages.UiDefaults.colorPaletteProvider as LocalDesignColors
import app.pages.UiDefaults.freshStateProvider as LocalDesignTypography
import app.ui.structure.ActionButton
import app.ui.theme.AppTheme
import app.subscription.PageUtils.blurBitmap
import app.utils.formatTime
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R
import app.ui.theme.body
import app.ui.theme.displayLarge
import app.ui.theme.title

/**
 * Stateless apart from the holders it receives: every `.value` read below subscribes this
 * composable, so a change to any of them recomposes the parts that read it. `screenWidthDp` sizes
 * the header, the content column and the artist and album caps as fractions of the screen width.
 */
@Composable
fun FullPlayerScreen(
    screenWidthDp: Int,
    viewModel: MusicPlayerViewModel,
    artworkState: MutableState<ImageBitmap?>,
    sliderColors: SliderColors,
    artworkUrl: MutableState<String?>,
    context: Context,
    onEvent: ((ArticleAction) -> Unit)?,
    onFavoriteClick: () -> Unit,
    currentTitle: MutableState<String?>,
    currentArticle: MutableState<ArticleModel?>,
    isFavorite: MutableState<Boolean>,
    currentArtist: MutableState<String?>,
    navigateToArtist: () -> Unit,
    currentAlbum: MutableState<String?>,
    navigateToAlbum: () -> Unit,
    currentDetails: MutableState<String?>,
    isUserSeeking: MutableState<Boolean>,
    sliderPositionFraction: MutableState<Float>,
    progressFraction: MutableState<Float>,
    duration: MutableState<Long>,
    currentPosition: State<Long>,
    iconResId: MutableState<Int?>,
    playerState: State<MusicPlayerState>
) {
    // `systemBarsPadding` keeps the header and the controls clear of the status and navigation
    // bars, while the background colour still fills behind them.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        Column {
            // header: title centered, close button beside it
            ConstraintLayout(
                constraintSet = ConstraintSet {
                    // Both references link top and bottom to the parent, so both are vertically
                    // centred in the header, whose height is 15% of the screen width (360 dp wide
                    // gives 54 dp).
                    val closeBtn = createRefFor("closeBtn")
                    val titleHeader = createRefFor("titleHeader")
                    // Only the end is pinned, so the close button sits at the right edge, inside
                    // the 16 dp end padding of the layout.
                    constrain(closeBtn) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    // The title is linked to both start and end of the full header width. It is
                    // centred on the screen rather than in the space left of the close button, so
                    // a long title can run under the button.
                    constrain(titleHeader) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height((screenWidthDp * 0.15).dp)
                    .background(AppTheme.colors.headerBackground)
                    .padding(end = 16.dp)
            ) {
                // Copying with `TextUnit.Unspecified` drops the font size that `displayLarge`
                // defines, so the size no longer comes from that style.
                Text(
                    text = stringResource(R.string.fullPlayerTitle),
                    modifier = Modifier.layoutId("titleHeader"),
                    style = LocalDesignTypography.current.displayLarge.copy(
                        color = LocalDesignColors.current.titleText,
                        fontSize = TextUnit.Unspecified
                    )
                )
                // Closing is left to the view model; this screen keeps no visibility state of its
                // own.
                IconButton(
                    onClick = { viewModel.closeFullPlayer() },
                    modifier = Modifier.layoutId("closeBtn")
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null
                    )
                }
            }
            // The blurred background is drawn first and the content column is drawn over it,
            // centred at the top of this box.
            Box(contentAlignment = Alignment.TopCenter) {
                // Null until a cover has loaded; `onSuccess` below fills it in.
                BlurredBackground(artworkState.value)

                // The content is 95% of the screen width, so 360 dp gives 342 dp, leaving a small
                // margin each side.
                Column(modifier = Modifier.width((screenWidthDp * 0.95).dp)) {
                    Spacer(modifier = Modifier.height(24.dp))
                    // cover
                    Box(
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .weight(1f)
                            .padding(horizontal = 10.dp)
                            .aspectRatio(1f)
                    ) {
                        // The same placeholder drawable is used while loading and on failure. A
                        // failed load never reaches `onSuccess`, so the background keeps whatever
                        // `artworkState` already held.
                        RemoteImage(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(2.dp)),
                            url = artworkUrl.value,
                            placeholder = ImageBitmap.imageResource(R.drawable.ic_track_placeholder),
                            error = ImageBitmap.imageResource(R.drawable.ic_track_placeholder),
                            onSuccess = { state ->
                                // a blurred copy of the loaded cover becomes the screen background
                                val bitmap = state.result.drawable.toBitmap()
                                artworkState.value = blurBitmap(25f, context, bitmap).asImageBitmap()
                            },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null title shows as empty text. `weight(1f)` lets the title take all
                        // width left over by the buttons, and it ellipsizes to one line.
                        Text(
                            text = currentTitle.value ?: "",
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.title.copy(color = AppTheme.colors.primaryText)
                        )
                        // The share and favourite buttons are hidden only for the
                        // `AUDIO_BOOK_CHAPTER` content type. With no current article the content
                        // type is null, which is not equal to that string, so the buttons are
                        // shown.
                        if (currentArticle.value?.contentType != "AUDIO_BOOK_CHAPTER") {
                            ActionButton(
                                icon = painterResource(R.drawable.ic_share),
                                modifier = Modifier.size(30.dp),
                                contentDescription = "Share button",
                                tint = AppTheme.colors.primaryText,
                                onClick = remember(onEvent) {
                                    {
                                        // The lambda is remembered per `onEvent` but reads
                                        // `currentArticle.value` at click time, so it always
                                        // shares the current article. With no article, or no
                                        // `onEvent`, a click does nothing.
                                        currentArticle.value?.let { article ->
                                            onEvent?.invoke(ShareAction("Track Page", article))
                                        }
                                    }
                                }
                            )
                            Spacer(modifier = Modifier.width(24.dp))
                            // Icon and tint both follow `isFavorite`. The click is passed straight
                            // to `onFavoriteClick`, and nothing here flips `isFavorite`, so the
                            // icon changes only when the caller updates that state.
                            ActionButton(
                                icon = if (isFavorite.value) {
                                    painterResource(R.drawable.ic_favorite_filled)
                                } else {
                                    painterResource(R.drawable.ic_favorite_outlined)
                                },
                                modifier = Modifier.size(30.dp),
                                contentDescription = "Favorite button",
                                tint = if (isFavorite.value) {
                                    AppTheme.colors.favorite
                                } else {
                                    AppTheme.colors.primaryText
                                },
                                onClick = onFavoriteClick
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.padding(horizontal = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The artist link, its spacer and its 1×12 dp divider appear only when an
                        // artist is set. The link is capped at a quarter of the screen width so
                        // one long name cannot push the album and details off the row.
                        currentArtist.value?.let { artist ->
                            Box(
                                modifier = Modifier
                                    .widthIn(max = (screenWidthDp * 0.25).dp)
                                    .clickable(onClick = remember(navigateToArtist) { { navigateToArtist() } })
                            ) {
                                Text(
                                    text = artist,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.body.copy(
                                        color = AppTheme.colors.secondaryText,
                                        textDecoration = TextDecoration.Underline
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.width(7.5.dp))
                            Box(
                                modifier = Modifier
                                    .size(1.dp, 12.dp)
                                    .background(AppTheme.colors.secondaryBackground)
                            )
                        }
                        // This spacer is outside the `let`, so it is drawn even when there is no
                        // artist, leaving a 7.5 dp gap at the row start.
                        Spacer(modifier = Modifier.width(7.5.dp))
                        // Same layout as the artist link: shown only when non-null, capped at 25%
                        // width, and followed by a divider.
                        currentAlbum.value?.let { album ->
                            Box(
                                modifier = Modifier
                                    .widthIn(max = (screenWidthDp * 0.25).dp)
                                    .clickable(onClick = remember(navigateToAlbum) { { navigateToAlbum() } })
                            ) {
                                Text(
                                    text = album,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = AppTheme.typography.body.copy(
                                        color = AppTheme.colors.secondaryText,
                                        textDecoration = TextDecoration.Underline
                                    )
                                )
                            }
                            Spacer(modifier = Modifier.width(7.5.dp))
                            Box(
                                modifier = Modifier
                                    .size(1.dp, 12.dp)
                                    .background(AppTheme.colors.secondaryBackground)
                            )
                        }
                        Spacer(modifier = Modifier.width(7.5.dp))
                        // Details have no cap, so they take whatever width the artist and album
                        // leave and ellipsize past it.
                        currentDetails.value?.let { details ->
                            Text(
                                text = details,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTheme.typography.body.copy(color = AppTheme.colors.secondaryText)
                            )
                        }
                        // A zero-width spacer 38 dp tall gives the row a minimum height of 38 dp,
                        // so the line does not collapse when artist, album and details are all
                        // null.
                        Spacer(modifier = Modifier.height(38.dp))
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // While dragging, the thumb follows the local `sliderPositionFraction`;
                    // otherwise it shows `progressFraction` from playback. The default value range
                    // 0..1 makes both fractions of the duration.
                    Slider(
                        value = if (isUserSeeking.value) sliderPositionFraction.value else progressFraction.value,
                        onValueChange = remember {
                            { position: Float ->
                                sliderPositionFraction.value = position
                                // Setting the seeking flag makes the slider ignore incoming
                                // playback progress, so the thumb does not jump back under the
                                // user's finger.
                                isUserSeeking.value = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp),
                        onValueChangeFinished = {
                            viewModel.seekPosition = (sliderPositionFraction.value * duration.value).toLong()
                            progressFraction.value = sliderPositionFraction.value
                            isUserSeeking.value = false
                            viewModel.onCommand(
                                PlayerCommand.SeekTo((sliderPositionFraction.value * duration.value).toLong())
                            )
                        },
                        colors = sliderColors
                    )
                    // Elapsed time on the left, total duration on the right. The `SpaceBetween`
                    // arrangement pushes the two labels to opposite edges.
                    Spacer(modifier = Modifier.height(14.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // `currentPosition` is read-only `State`, so only the player side advances
                        // this label; a drag moves the thumb but not this time.
                        Text(
                            text = formatTime(currentPosition.value),
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.secondaryText)
                        )
                        Text(
                            text = formatTime(duration.value),
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.secondaryText)
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The play or pause button is drawn only when an icon resource is set. The
                        // null case is covered by the loading indicator below, so exactly one of
                        // the two appears.
                        iconResId.value?.let { iconRes ->
                            Box(
                                modifier = Modifier
                                    .background(AppTheme.colors.secondaryBackground, CircleShape)
                                    .size(34.dp)
                            ) {
                                // The 30 dp image sits centred in a 34 dp circle. The ripple is
                                // unbounded with a 20 dp radius, so it spreads slightly past the
                                // circle, and the interaction source is remembered so it survives
                                // recomposition.
                                Image(
                                    painter = painterResource(iconRes),
                                    contentDescription = "Music",
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .size(30.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = ripple(bounded = false, radius = 20.dp),
                                            onClick = {
                                                // toggles between pause and play
                                                if (playerState.value.currentState is PlayerState.StoppedState) {
                                                    // The store marks a playing track StoppedState (its pause icon in
                                                    // fullPlayerPlayIcon): Next pauses it, Clear plays every other state.
                                                    viewModel.onCommand(PlayerCommand.Next)
                                                } else {
                                                    // Every other state, including any state this screen
                                                    // does not name, sends `Clear`.
                                                    viewModel.onCommand(PlayerCommand.Clear)
                                                }
                                            }
                                        ),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                        // no play/pause icon yet: show a loading indicator instead
                        if (iconResId.value == null) {
                            // The indicator box has the same 34 dp size as the icon circle, so the
                            // control row keeps its height when it switches between the two.
                            Box(
                                modifier = Modifier.size(34.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                LoadingIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}
