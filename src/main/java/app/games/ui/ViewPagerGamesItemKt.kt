/*
 * Builds one game row from a Gson JsonObject: thumbnail, title, favourite button, developer line,
 * genres, star rating and age rating, each placed by a ConstraintSet reference that matches its
 * layoutId. Page labels come from the structure's analytics and title, falling back to the page
 * title from UiDefaults, and go into every action passed to onAction. Favourite state is fetched
 * from FavoritesManager in a LaunchedEffect, stored in a saveable Boolean through
 * FavoriteStateCollector, and decides both the button icon and which action the button sends.
 * GameInfoText draws the single-line secondary texts.
 */
package app.games.ui

import app.ui.action.ArticleDetailAction
import app.ui.action.ArticleLinkAction
import app.ui.action.OpenArticleAction
import androidx.activity.y_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.ui.structure.ActionButton
import ui.render.ThrottledAction as ClickCallback
import com.google.gson.JsonObject
import app.format.formatAgeRating
import app.format.formatRating
import app.ui.components.RemoteImage
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import app.pages.UiDefaults
import app.pages.getAnalytics
import app.favorites2.FavoritesManager
import androidx.compose.ui.res.painterResource
import app.pages.getTitle
import ro.orange.games.R
import app.ui.theme.appColors
import app.ui.theme.appTypography

@Composable
fun ViewPagerGamesItem(
    structure: UIStructure?,
    item: JsonObject,
    withPadding: Boolean,
    onAction: ((PendingMessage) -> Unit)?
) {
    // Read without a fallback, unlike the fields below; both values also key the remembered
    // favourite state and the effect.
    val id = item["id"].asString
    val type = item["contentType"].asString
    // Any exception from a missing or non-primitive title yields an empty string.
    val title = runCatching { item["title"].asString }.getOrDefault("")
    val developerName = runCatching { item["developerName"]?.asString }.getOrDefault("")
    // Null both when the key is absent, through the safe call, and when asString throws, since
    // getOrNull turns the exception into null.
    val contentRating = runCatching { item["contentRating"]?.asString }.getOrNull()
    // Kotlin's toString on a null receiver gives the text "null", so a missing provider value or
    // title still yields a non-null string.
    val parentPage =
        UiDefaults.emptySetProvider.current?.get("title").toString()
   val  pageCategory=structure?.getAnalytics()?.get("pageCategory")?.asString
     // Falls back to the parent title plus " Page", e.g. "Games" becomes "Games Page", when the
     // structure has no pageCategory analytics value.
     val   pageCategoryName = pageCategory ?: (parentPage + " Page")
    val pageTitle=structure?.getTitle() ?: parentPage
    val articleModel = item.fromJsonObject()

    // A safe cast: if the local state source is not a FavoritesManager, uiState is null and no
    // favourite lookup runs.
    val uiState = UiDefaults.localStateSource.current as? FavoritesManager
    // Keyed on id and type so a new item starts unfavourited instead of inheriting the previous
    // item's value; rememberSaveable also keeps it across configuration changes.
    val isFavorite = rememberSaveable(id, type) { mutableStateOf(false) }
    // Same key as developerName but without the safe call, so a missing key throws inside
    // runCatching and gives an empty string; this value is what the Provider line shows.
    val gameInfo = runCatching { item["developerName"].asString }.getOrDefault("")
    val imageSize = 55
    // Converts the 55 dp box to whole pixels for the image request, e.g. 55 dp at density 3.0
    // gives 165 px.
    val imageWidth = with(LocalDensity.current) { imageSize.dp.toPx().toInt() }
            val thumbnailImage = y_2.buildImageUrl(item["imageUrl"].asString, imageWidth, null, null, "jpeg", 0)
            // 20 when withPadding is false, 0 otherwise; applied only as the favourite button's
            // end margin.
            val endPadding = if (!withPadding) 20f else 0f

    // Keyed on the item id and type, so it restarts when a different item takes this slot; with no
    // uiState isFavorite stays false.
    LaunchedEffect(id, type) {
        // Collection lasts until the effect is cancelled; each Boolean the flow emits goes through
        // FavoriteStateCollector into isFavorite.
        uiState?.fetchResource(id, type)
            ?.collect(FavoriteStateCollector(isFavorite))
    }
    // Bound to the favourite button: sends ArticleLinkAction when the item is currently a
    // favourite and OpenArticleAction when it is not; nothing is sent if onAction is null.
    val navigateToDetail: () -> Unit = {
        onAction?.invoke(if (isFavorite.value) {
            ArticleLinkAction(pageCategoryName,pageTitle,articleModel)
        } else OpenArticleAction(pageCategoryName,pageTitle,articleModel))

    }
    // Each reference is matched by its string to a child's layoutId below, so renaming one side
    // without the other detaches that child from its constraints.
    val constraints = ConstraintSet {
        val image = createRefFor("Image")
        val spaceTwo = createRefFor("Space_Two")
        val titleRef = createRefFor("Title")
        val favorite = createRefFor("Favorite")
        val provider = createRefFor("Provider")
        val genre = createRefFor("Genre")
        val age = createRefFor("Age")
        val ratingImage = createRefFor("Rating_Image")
        val ratingText = createRefFor("Rating_Text")

        // Fixed 55 dp square at the top start corner; the same imageSize drives the pixel width
        // requested above.
        constrain(image) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            width = Dimension.value(imageSize.dp)
            height = Dimension.value(imageSize.dp)
        }
        constrain(spaceTwo) {
            top.linkTo(parent.top)
            start.linkTo(image.end)
            width = Dimension.value(16.dp)
        }
        // fillToConstraints stretches the title between the spacer and the favourite button, so
        // long titles ellipsize before reaching the button.
        constrain(titleRef) {
            top.linkTo(parent.top)
            start.linkTo(spaceTwo.end)
            end.linkTo(favorite.start)
            width = Dimension.fillToConstraints
        }
        constrain(favorite) {
            top.linkTo(parent.top)
            end.linkTo(parent.end, margin = endPadding.dp)
        }
        constrain(provider) {
            top.linkTo(titleRef.bottom, margin = 4.dp)
            start.linkTo(spaceTwo.end)
        }
        // Second row: developer text at its natural width, then genres filling what is left up to
        // 4 dp before the favourite button.
        constrain(genre) {
            top.linkTo(titleRef.bottom, margin = 4.dp)
            start.linkTo(provider.end)
            end.linkTo(favorite.start, margin = 4.dp)
            width = Dimension.fillToConstraints
        }
        // Third row order is star, rating text, then age, all 4 dp below the developer line; age
        // is chained after the rating text rather than the star.
        constrain(age) {
            top.linkTo(provider.bottom, margin = 4.dp)
            start.linkTo(ratingText.end)
        }
        constrain(ratingImage) {
            top.linkTo(provider.bottom, margin = 4.dp)
            start.linkTo(spaceTwo.end)
        }
        constrain(ratingText) {
            top.linkTo(provider.bottom, margin = 4.dp)
            start.linkTo(ratingImage.end, margin = 2.dp)
        }
    }
    // The whole row is clickable and sends ArticleDetailAction with a "Click to " label built from
    // the article title.
    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier.fillMaxWidth().clickable(onClick = ClickCallback {
            onAction?.invoke(
                ArticleDetailAction(pageCategoryName, pageTitle, "Click to " + articleModel.title, articleModel)
            )
        })
    ) {
        RemoteImage(Modifier.layoutId("Image"), thumbnailImage, true)
        Spacer(Modifier.layoutId("Space_Two"))
        Text(
            text = title,
            modifier = Modifier.layoutId("Title"),
            overflow = TextOverflow.Ellipsis,
            style = appTypography().h5.copy(color = appColors().textPrimary)
        )
        // Filled icon with the accent tint marks a favourite; outlined with the primary text
        // colour marks a non-favourite.
        ActionButton(
            modifier = Modifier.layoutId("Favorite"),
            icon = if (isFavorite.value) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            },
            contentDescription = "Favourite Icon",
            tint = if (isFavorite.value) appColors().accent else appColors().textPrimary,
            onClick = navigateToDetail
        )
        GameInfoText(
            modifier = Modifier.layoutId("Provider"),
            textStyle = appTypography().h5,
            text = gameInfo
        )
        item["genres"]?.let {
            // Each genre is appended as " name ." and the final character is dropped
            var text = ""
            it.asJsonArray.forEach { genre -> text += " ${genre.asJsonObject["localizedName"].asString} ." }
            // E.g. Action and Puzzle build " Action . Puzzle .", and dropping the last character
            // leaves " Action . Puzzle "; an empty array yields an empty string.
            text = text.dropLast(1)
            GameInfoText(
                modifier = Modifier.layoutId("Genre"),
                textStyle = UiDefaults.typographyProvider.current.h4,
                text = text
            )
        }
        item["userRating"]?.let {
            // Expects userRating to be an object with a numeric ratingAverage; formatRating
            // decides the displayed form.
            val rating = formatRating(it.asJsonObject["ratingAverage"].asDouble)
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = "Rate Icon",
                modifier = Modifier.layoutId("Rating_Image"),
                tint = UiDefaults.colorsProvider.current.accent
            )
            // The trailing " . " separates the rating from the age rating placed after it on the
            // same row.
            GameInfoText(
                modifier = Modifier.layoutId("Rating_Text"),
                textStyle = UiDefaults.typographyProvider.current.h4.copy(fontSize = 12.sp),
                text = "$rating . "
            )
        }
        // Shown only when the key holds a string or number; the value must parse as an integer.
        contentRating?.let {
            GameInfoText(
                modifier = Modifier.layoutId("Age"),
                textStyle = UiDefaults.typographyProvider.current.h4.copy(fontSize = 12.sp),
                text = formatAgeRating(it.toInt())
            )
        }
    }
}


/**
 * Single-line secondary text that ellipsizes; the explicit color argument overrides any colour in
 * the passed style.
 */
@Composable
fun GameInfoText(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier
) {

    Text(
        text = text,
        modifier = modifier,
        color = UiDefaults.colorsProvider.current.textSecondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle,
    )

}
