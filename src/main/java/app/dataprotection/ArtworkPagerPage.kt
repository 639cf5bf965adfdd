package app.dataprotection

import androidx.compose.runtime.Composable
import app.gamedetails.articleImage
import app.subscription.PageUtils.getArtworkUrl as artworkUrl
import com.evtetra.business.content.models.ArtWorkData
import com.google.accompanist.pager.PagerScope

/**
 * Builds the pager page content that shows the artwork at the given page.
 */
fun ArtworkPagerPage(
    artworks: List<ArtWorkData>?,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val url = artworks?.get(page)?.let { artworkUrl(it) }
    if (url != null) {
        // Nothing renders for a null list or a null URL. page must be a valid index into artworks.
        articleImage(imageUrl = url)
    }
}
