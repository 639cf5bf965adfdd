package app.buttons

import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.Article

// The banner options' and artworks' properties in the call form the banners use.

/** True when the button has both its text and its click URL; see ButtonOption.hasTextAndUrl. */
fun ButtonOption.isVisible(): Boolean = hasTextAndUrl

fun ButtonOption.hasContent(): Boolean = hasTextAndUrl

fun PriceOption.isComplete(): Boolean = isComplete

fun ArtWorkData.getUrl(): String? = url

fun ArtWorkData.getImageWidth(): Int? = width

fun ArtWorkData.getImageHeight(): Int? = height

fun ArtWorkData.getArtworkClass(): String? = artworkClass

/** The article's video artworks (its trailers). */
fun Article.getArtWorks(): List<ArtWorkData> = trailers

fun Article.getScreenshots(): List<ArtWorkData> = screenshots

fun Article.getTitle(): String? = title

/** The address template of the artwork's image, which the thumbnails are sized from. */
fun ArtWorkData.getThumbnailUrl(): String? = templateUrl
