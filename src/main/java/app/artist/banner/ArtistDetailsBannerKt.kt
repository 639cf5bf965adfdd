/*
 * Renders an artist banner from the first substructure of a UI structure. Its JSON fields are read
 * into remembered state, and a square header shows a circular cover over a blurred copy of that
 * cover. Below the cover come a heading, up to two genre links, track and album counts, and share
 * and favorite buttons. The favorite flag comes from a flow on the state source and decides which
 * message the favorite button sends. User actions leave only through onNewMessage, so with a null
 * callback the buttons and links send nothing, and with no substructures nothing is drawn.
 */
package app.artist.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import app.ui.structure.ActionButton
import ui.render.ThrottledAction
import app.ui.composables.BlurredBackground as BlurredBackdrop
import app.ui.composables.renderLinkTexts as LinkText
import app.articlecard.TitleText
import app.ui.composables.toLinkTextList as buildLinks
import app.ui.action.OpenArticleAction as AddToFavoritesMessage
import events.OpenGenreMessage
import app.ui.action.ArticleLinkAction as RemoveFromFavoritesMessage
import events.ShareMessage
import app.subscription.PageUtils as CoverBlurTransform
import app.ui.components.RemoteImage
import messages.PendingMessage
import app.pages.UiDefaults.colors as appPalette
import theme.GenreLinks
import app.pages.UiDefaults
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject as parseArticle

/**
 * Each JSON read is wrapped in runCatching, so a missing key or a wrong JSON type gives the
 * default instead of throwing. The state values are reassigned from the current data on every
 * recomposition.
 */
@Composable
fun ArtistDetailsBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onNewMessage: ((PendingMessage) -> Unit)? = null
) {
    val ps = UiDefaults.uiStateSourceProvider.current
    val scope = rememberCoroutineScope()
    val title=remember { mutableStateOf("") }
    val favorite = remember { mutableStateOf(false) }

    val description = remember { mutableStateOf<String?>(null) }
    val genres=remember { mutableStateOf<JsonArray?>(null) }
    val trackCount=remember { mutableStateOf<String?>(null) }
    val albumCount=remember { mutableStateOf<String?>(null) }
    val imgUrl_16_9_2=remember { mutableStateOf("") }
    val imgUrl_1_1_2=remember { mutableStateOf("") }
    // Only the first substructure is used; any others are ignored.
    structure.substructures.firstOrNull()?.let { item ->
        val js = item.data

        // The "imageUrl" string goes into title, which ArtistCoverHeader receives as its image
        // input.
        runCatching { js.get("imageUrl").asString }.getOrDefault("").also {
            title.value = it
        }

        // The "id" value here and the "contentType" value below are the two arguments of the
        // favorite lookup.
        runCatching { js.get("id").asString }.getOrDefault("").also {
            imgUrl_16_9_2.value = it
        }

        // The "name" string stays null when absent, and ShareFavoriteRow then omits its heading.
        runCatching { js.get("name").asString }.getOrNull().also {
            description.value = it
        }
        runCatching { js.get("genres").asJsonArray }.getOrNull().also {
            genres.value=it
        }
        // A missing "songCount" gives null through the safe calls, which hides the count. A
        // missing "statistics" throws instead and falls back to an empty string.
        runCatching { js.get("statistics").asJsonObject?.get("songCount")?.asString }.getOrDefault("").also {
            trackCount.value=it
        }
        runCatching { js.get("statistics").asJsonObject?.get("releaseCount")?.asString }.getOrDefault("").also {
            albumCount.value=it
        }
        runCatching { js.get("contentType").asString }.getOrDefault("").also {
            imgUrl_1_1_2.value=it
        }

        // Keeps the favorite flag in sync with the stored state, one watch per artist shown.
        LaunchedEffect(imgUrl_16_9_2.value, imgUrl_1_1_2.value) {
            // Collection is keyed on both lookup values, so a change to either cancels the running
            // collection and starts a new one. With no state source nothing is collected and
            // favorite stays false.
            ps?.fetchResource(imgUrl_16_9_2.value,imgUrl_1_1_2.value)?.collect(
                collector = FavoriteStateCollector(
                    favorite
                )
            )
        }
        // The message is chosen from the favorite flag at click time: RemoveFromFavoritesMessage
        // when already favorite, otherwise AddToFavoritesMessage. Both are built from a fresh
        // parse of the item JSON.
        val onFavoriteClick: () -> Unit = {
            onNewMessage?.invoke(
                if (favorite.value) RemoveFromFavoritesMessage("Home Page", "HERO", js.parseArticle())
                else AddToFavoritesMessage("Home Page", "HERO", js.parseArticle())
            )
        }
        // ShareFavoriteRow receives description.value as its heading text, and the share click is
        // wrapped in ThrottledAction.
        ArtistCoverHeader(title.value) {
            ShareFavoriteRow(
                description.value,
                genres.value,
                ThrottledAction { onNewMessage?.invoke(ShareMessage(js.parseArticle())) },
                onFavoriteClick,
                favorite.value,
                trackCount.value,
                albumCount.value,
                onNewMessage
            )
        }

    }

}

/**
 * Lays out a box as tall as the screen is wide, with the cover at half that width. On a 360 dp
 * screen the box is 360, the top gap 54, the image 180 by 180 and the gap below it 18, followed by
 * the content. The backdrop bitmap starts null and is set only after the image loads.
 */
@Composable
fun ArtistCoverHeader(img: String, content: @Composable () -> Unit){
    val context = LocalContext.current
    val blured =remember { mutableStateOf<ImageBitmap?>(null) }
    val width = LocalConfiguration.current.screenWidthDp
    // This is integer division, so an odd width such as 361 gives 180.
    val half = width / 2
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(width.dp)
    ) {
        BlurredBackdrop(blured.value)
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.fillMaxWidth().height((width * 0.15).dp))
            // The placeholder shows while loading and on error. On success the loaded drawable is
            // blurred with radius 25 and stored in blured, which recomposes the box with that
            // backdrop.
            RemoteImage(
                modifier = Modifier
                    .width(half.dp)
                    .height(half.dp)
                    .clip(CircleShape),
                url = androidx.activity.y_2.buildImageUrl(img, half, null, null, null, 28),
                placeholder = ImageBitmap.imageResource(ro.orange.games.R.drawable.ic_track_placeholder),
                error = ImageBitmap.imageResource(ro.orange.games.R.drawable.ic_track_placeholder),
                onSuccess = { result: AsyncImagePainter.State.Success ->
                    val radius = 25.toFloat()

                    // Transform the asset into a blurred one.
                    blured.value = CoverBlurTransform.blur(radius, context, result.result.drawable.toBitmap()).asImageBitmap()

                },
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.fillMaxWidth().height((width * 0.05).dp))
            content()
        }
    }
}


/**
 * Draws a vertical separator, 1 dp wide and 16 dp tall, in the palette's border colour.
 */
@Composable
fun Divider(){
    androidx.compose.material.Divider(
        modifier = Modifier.height(16.dp).width(1.dp),
        color = UiDefaults.colorPaletteProvider.current.borderColor
    )
}

/**
 * Draws a single-line label that ellipsizes on overflow, in the border colour at 14 sp medium
 * weight.
 */
@Composable
fun LabelText(data:String, modifier: Modifier = Modifier){
    Text(
        modifier=modifier,
        text = data,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = UiDefaults.typography.h4.copy(
            color = UiDefaults.colorPaletteProvider.current.borderColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        ),
    )
}

/**
 * Shows a horizontally scrollable row with up to two genre links followed by the track and album
 * counts.
 */
@Composable
fun GenresAndStats(genres:JsonArray?,trackCount:String?,albumCount:String?,   onNewMessage: ((PendingMessage) -> Unit)?,){
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(){
            // Only the first two genres are shown. Each element is read as an object's "name"
            // field, and otherwise as the element itself as a string.
            genres?.take(2)?.forEachIndexed { index, jsonElement ->
                val genre: String? = runCatching { jsonElement.asJsonObject.get("name").asString }
                    .getOrElse { jsonElement.asString }
                if (genre != null) {
                    // The handler is remembered per callback and genre, so it is rebuilt only when
                    // either of them changes.
                    val onGenreClick = remember(onNewMessage, genre) {
                        genreClick@{ _: AnnotatedString.Range<String> ->
                            // Ignores clicks that follow the previous one within 500 ms.
                            val lastClickTime = ThrottledAction.lastClickTime
                            // A click recorded at 1000 ms followed by one at 1300 ms gives 300 <
                            // 500, so the second is dropped. The time read and written here is
                            // held on ThrottledAction, not per genre.
                            if (lastClickTime != null && System.currentTimeMillis() - lastClickTime < 500L) {
                                return@genreClick
                            }
                            onNewMessage?.invoke(OpenGenreMessage(GenreLinks.forGenre(genre, genre)))
                            // The time is stored only for clicks that pass the check, so dropped
                            // clicks do not extend the window.
                            ThrottledAction.lastClickTime = System.currentTimeMillis()
                        }
                    }
                    val links = buildLinks(genre, "genre", onGenreClick)
                    LinkText(
                        links,
                        textColor = UiDefaults.colorPaletteProvider.current.borderColor,
                        fontSize = 14,
                        fontWeight = FontWeight.Medium
                    )

                    // A comma is drawn after the element at index 0 only.
                    if (index<1) LabelText(", ")
                }

            }
        }

        // Each count is hidden when it is null or exactly "0".
        if (trackCount != null) {
            if (trackCount!="0") {
                // The track count gets a divider only when the genre array is non-empty, while the
                // album count always gets one.
                if ((genres?.size() ?: 0) > 0) Divider()
                LabelText("$trackCount${stringResource(ro.orange.games.R.string.tracks)}")
            }
        }
        if (albumCount != null) {
            if (albumCount!="0") {
                Divider()
                Text(
                    text = "$albumCount ${stringResource(ro.orange.games.R.string.albums)}",
                    style = UiDefaults.typography.h4.copy(
                        color = UiDefaults.colorPaletteProvider.current.borderColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}

/**
 * Stacks the optional heading, the genres and stats row, and the two action buttons. The favorite
 * flag switches that icon between filled and outlined and its tint between favoriteTint and
 * iconTint.
 */
@Composable
fun ShareFavoriteRow(title:String?,genres:JsonArray?,funShare:()->Unit,funFav:()->Unit,favorite:Boolean,trackCount:String?,albumCount:String?,   onNewMessage: ((PendingMessage) -> Unit)?,){
    // Both buttons share this modifier: a 36 dp square on the button background, with corners
    // rounded by the ctaCornerRadius resource.
    val buttonModifier = Modifier
        .background(
            appPalette().buttonBackground,
            RoundedCornerShape(integerResource(ro.orange.games.R.integer.ctaCornerRadius))
        )
        .size(36.dp)
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            TitleText(it)
        }

        GenresAndStats(genres = genres, trackCount = trackCount, albumCount = albumCount, onNewMessage = onNewMessage)

        Row(
            modifier = Modifier.height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            ActionButton(
                modifier = buttonModifier,
                icon = painterResource(ro.orange.games.R.drawable.ic_share),
                contentDescription = "Share button",
                tint = appPalette().iconTint,
                onClick = funShare
            )
            ActionButton(
                modifier = buttonModifier,
                icon = if (favorite) painterResource(ro.orange.games.R.drawable.ic_favorite_filled) else painterResource(ro.orange.games.R.drawable.ic_favorite_outlined),
                contentDescription = "Favorite button",
                tint = if (favorite) appPalette().favoriteTint else appPalette().iconTint,
                onClick = funFav
            )
        }
    }
}
