/*
 * Shows a compact now-playing bar whose content comes from a MusicPlayerViewModel's state and
 * position flows. When the playing track's JSON changes, it is parsed into an ArticleModel that
 * fills the title, artist, artwork, price and model holders. It then starts miniPlayerTrackChanged
 * and miniPlayerFavouriteSync, which receive the favourite flag and wallet holders. The playback
 * state picks either a play/pause icon or a loading indicator, and each position update redraws
 * the progress bar. A tap on the bar dispatches to the view model, while the favourite, purchase
 * and close buttons forward PendingMessages through onAction.
 */
package app.musicplayer

import android.content.Context
import androidx.activity.a0_2
import androidx.activity.y_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.action.OpenArticleAction as AddToFavouritesAction
import app.ui.action.DoNothingAction
import app.ui.action.ArticleLinkAction as RemoveFromFavouritesAction
import app.article.isTrack
import app.ui.structure.ActionButton as TintedIconButton
import app.pages.UiDefaults
import app.ui.components.RemoteImage as NetworkImage
import app.ui.composables.LanguageChip as LoadingIndicator
import messages.PendingMessage
import app.player.MusicPlayerState
import app.player.PlayerCommand
import app.player.PlayerState
import app.tracks.ui.TrackActions as PurchaseButton
import app.pages.LocalKeyedStateSource
import app.ui.theme.AppTheme.colors as appColors
import app.ui.theme.AppTheme.typography as appTypography
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJson as fromJson2
import ro.orange.games.R
import app.ui.theme.body
import evtetra.artifact.rendering.ui.model.type

// --------------------------------------------------------------
// MINIPLAYER
// --------------------------------------------------------------
@Composable
fun MiniPlayer(
    onAction: ((PendingMessage) -> Unit)? = null,
    context: Context = LocalContext.current,
) {
    // Used only as the first argument of miniPlayerTrackChanged when the track changes.
    val logger = UiDefaults.uiStateSourceProvider.current
    // Used only by miniPlayerFavouriteSync, together with the wallet holder.
    val videoManager = LocalKeyedStateSource.current
    // Width in dp feeds both the bar height and the artwork URL request, so a configuration change
    // alters both.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // A new factory is built on every recomposition, but viewModel() only uses it when no
    // ViewModel exists yet for the current owner.
    val factory = MusicPlayerViewModelFactory(context, Dispatchers.Main)
    val viewModel: MusicPlayerViewModel = viewModel(factory = factory)
    // The default MusicPlayerState() stands in until the flow emits, including for the initial
    // progress value below.
    val playerState by viewModel.state.collectAsState(initial = MusicPlayerState())
    // No initial value is given, so this is the flow's own current value.
    val currentPosition by viewModel.currentPosition.collectAsState()

    // The saveable holders survive recreation; the remember holders below start empty again until
    // the track effect reruns.
    val isFavourited = rememberSaveable { mutableStateOf(false) }
    val trackArtist = rememberSaveable { mutableStateOf("") }
    val icon = rememberSaveable { mutableStateOf<Int?>(null) }
    val trackUrl = rememberSaveable { mutableStateOf("") }
    val trackTitle = rememberSaveable { mutableStateOf("") }
    val liberalText = remember { mutableStateOf<JsonElement?>(null) }
    val articleModel = remember { mutableStateOf(ArticleModel()) }

    val wallet = remember { mutableStateOf<UserObroTroItem?>(null) }
    // Computed once from whatever state exists at first composition; after that only the position
    // effect updates it.
    val progressState = rememberSaveable {
        mutableStateOf(
            a0_2.g(playerState.currentDuration, playerState.trackDuration)
        )
    }

    // Parses the current track JSON at click time rather than reading articleModel, then picks the
    // action from the favourite flag. Nothing is sent when onAction is null.
    val favouriteClick: () -> Unit = {
        if (onAction != null) {
            val action: PendingMessage = if (isFavourited.value) {
                val model = fromJson2(playerState.playingTrackJson)
                val title = fromJson2(playerState.playingTrackJson).title
                RemoveFromFavouritesAction("MiniPlayer", title, model)
            } else {
                val model = fromJson2(playerState.playingTrackJson)
                val title = fromJson2(playerState.playingTrackJson).title
                AddToFavouritesAction("MiniPlayer", title, model)
            }
            onAction(action)
        }
    }
    // DoNothingAction is the only message sent; any closing is up to the receiver of onAction.
    val closeClick: () -> Unit = {
        onAction?.invoke(DoNothingAction())
    }
    // The command sent depends only on whether the state is StoppedState (the store's state for a
    // playing track) at the moment of the click: Next pauses it, Clear plays any other state.
    val playPauseClick: () -> Unit = {
        if(playerState.currentState !is PlayerState.StoppedState)
            viewModel.dispatch(PlayerCommand.Clear)
        else
            viewModel.dispatch(PlayerCommand.Next)
    }

    // Reruns only when the state value changes, so repeated equal states leave the icon as it is.
    LaunchedEffect(playerState.currentState) {
        // Only Stopped (playing) and Paused produce an icon. Loading, Idle and Playing set null,
        // which shows the loading indicator instead of a button.
        icon.value = when (playerState.currentState) {
            is PlayerState.PlayingState -> null
            is PlayerState.LoadingState -> null
            PlayerState.IdleState -> null
            PlayerState.StoppedState -> R.drawable.ic_music_pause_button
            is PlayerState.PausedState -> R.drawable.ic_music_play_button
        }
    }

    // Each new position pairs with the latest trackDuration from the player state.
    LaunchedEffect(currentPosition) {
        progressState.value = a0_2.g(currentPosition, playerState.trackDuration)
    }

    // An empty JSON string leaves the previous track's fields shown. When the key changes, the
    // children launched below for the old track are cancelled along with the effect's scope.
    LaunchedEffect(playerState.playingTrackJson){
        if(playerState.playingTrackJson.isNotEmpty()){
            val jsonModel = fromJson2(playerState.playingTrackJson)
            trackArtist.value = jsonModel.artistName ?: ""
            trackTitle.value = jsonModel.title ?: ""
            // A missing image URL gives an empty string, so NetworkImage falls back to its
            // placeholder.
            trackUrl.value = jsonModel.imageUrl?.let { y_2.buildImageUrl(it, screenWidth, null, null, "jpeg", 0) } ?: ""
            // Only the first price is kept; a null or empty price list leaves null for
            // PurchaseButton.
            liberalText.value = jsonModel.prices?.firstOrNull()
            articleModel.value = jsonModel

            // The two coroutines run concurrently, so the favourite flag and the wallet holder may
            // update in either order.
            launch {
                miniPlayerTrackChanged(logger, jsonModel, isFavourited)
            }

            launch{
                miniPlayerFavouriteSync(videoManager, jsonModel, wallet)
            }
        }
    }

    // Height scales with screen width, e.g. 360 dp wide gives 360 × 0.167 = 60.12 dp. Taps not
    // consumed by a child clickable dispatch Play.
    Box(
        modifier = Modifier
            .height((screenWidth * 0.167).dp)
            .background(appColors.miniPlayerBackground)
            .clickable {
                viewModel.dispatch(PlayerCommand.Play)
            }
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // A 2 dp bar along the top edge shows the computed progress.
            LinearProgressIndicator(
                progress = progressState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
                color = appColors.accent,
                trackColor = appColors.textSecondary,
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.size(16.dp))
                // The placeholder is chosen by isTrack on the current model, so it can change when
                // the track changes.
                NetworkImage(
                    Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    trackUrl.value,
                    placeholder = painterResource(if (isTrack(articleModel.value)) R.drawable.ic_track_placeholder
                    else R.drawable.ic_audiobook_placeholder),
                    contentScale = ContentScale.Crop,
                )

                // weight(1f) gives the text column all leftover width; single-line titles and
                // artists are cut there.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = trackTitle.value,
                        maxLines = 1,
                        style = appTypography.body.copy(color = appColors.textPrimary),
                    )
                    Text(
                        text = trackArtist.value,
                        modifier = Modifier,
                        maxLines = 1,
                        style = appTypography.body.copy(color = appColors.textSecondary),
                    )
                }

                // Audio book chapters get neither a favourite nor a purchase button
                if (articleModel.value.type != "AUDIO_BOOK_CHAPTER") {
                    // The wallet holder, filled by miniPlayerFavouriteSync, decides between the
                    // favourite button and the purchase button.
                    if (wallet.value != null) {
                        TintedIconButton(
                            icon = if (isFavourited.value) painterResource(id = R.drawable.ic_favorite_filled)
                            else painterResource(id = R.drawable.ic_favorite_outlined),
                            iconModifier = Modifier.size(30.dp),
                            contentDescription = "Favorite button",
                            tint = if (isFavourited.value) appColors.accent else appColors.textPrimary,
                            onClick = favouriteClick,
                        )
                    } else {
                        // Gets the first price, onAction and the current model, so purchase
                        // messages bypass favouriteClick.
                        PurchaseButton(null, liberalText.value, onAction, articleModel.value)
                    }
                }

                Spacer(modifier = Modifier.size(24.dp))

                // Renders the button only while the state maps to a drawable.
                icon.value?.let { iconRes ->
                    Box(
                        modifier = Modifier
                            .background(appColors.buttonBackground, CircleShape)
                            .size(30.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // This clickable consumes the tap, so pressing the icon does not also
                        // dispatch the Box's Play. The ripple is unbounded with a 16 dp radius.
                        Image(
                            painter = painterResource(id = iconRes),
                            contentDescription = "Music",
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 16.dp),
                                onClick = playPauseClick,
                            ),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
                // No play/pause icon yet: show a loading indicator in its place
                if (icon.value == null) {
                    Box(
                        modifier = Modifier.size(30.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Takes the same 30 dp slot as the icon, so the row layout does not shift
                        // between states.
                        LoadingIndicator()
                    }
                }

                Spacer(modifier = Modifier.size(24.dp))
                // The end padding sits inside the icon modifier, so it keeps a 16 dp gap to the
                // screen edge.
                TintedIconButton(
                    icon = painterResource(id = R.drawable.ic_close_small),
                    iconModifier = Modifier
                        .padding(end = 16.dp)
                        .size(30.dp),
                    contentDescription = "Close button",
                    tint = appColors.textPrimary,
                    onClick = closeClick,
                )
            }
        }
    }
}
