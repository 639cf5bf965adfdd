/*
 * Builds a paged onboarding flow in Compose. OnboardingContent reads the page list from
 * UiDefaults.LocalOnBoardingItems and drives a HorizontalPager that holds one OnboardingPage per
 * item. It places SkipHeader above the pager and NextAndExploreButtons below it. Both helpers
 * receive the page count as index and the pager's current page as lastIndex, and compare the two
 * to tell whether the final page is showing. Before the final page they offer Skip and Next; on
 * the final page they show the login and explore buttons instead. The indicator row draws one dot
 * per page and animates the current one wider.
 */
package app.ui.structure

import androidx.activity.y_2
import app.pages.UiDefaults
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.text.scaledSp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.OnBoardingItem

/**
 * Footer under the pager. As OnboardingContent calls it, index is the page count and lastIndex is
 * the current page. Which buttons appear depends on that pair, and the indicator row is always
 * drawn below them.
 */
@Composable
fun NextAndExploreButtons(
    index: Int,
    lastIndex: Int,
    showSignIn: Boolean,
    showSkip: Boolean = false,
    indicatorColor: Color,
    onNextClicked: () -> Unit,
    onExploreClick: () -> Unit
) {
    val context = LocalContext.current
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    // When true, the login button is left out of the final-page buttons.
    val isAuthenticated = UiDefaults.LocalIsLoggedIn.current
    // Resource ids are resolved by name so that each flavour can supply its own values
    val loginText = remember {
        context.resources.getIdentifier("login", "string", context.packageName)
    }
    val nextText = remember {
        context.resources.getIdentifier("next", "string", context.packageName)
    }
    val exploreText = remember {
        context.resources.getIdentifier("explore", "string", context.packageName)
    }
    // Passing an Int to RoundedCornerShape treats it as a percentage of the shape's size, so a
    // value of 50 gives fully rounded ends.
    val radius = remember {
        context.resources.getIdentifier("ctaOnboardingCornerRadius", "integer", context.packageName)
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shown on every page except the last, and only when showSignIn is set. With 3 pages
        // (index 3), pages 0 and 1 satisfy lastIndex < 2, but page 2 does not.
        if (lastIndex < index - 1 && showSignIn) {
            Row(
                modifier = Modifier
                    .clickable { onNextClicked() }
                    .fillMaxWidth()
                    .height(36.dp)
                    .background(colors.accent, RoundedCornerShape(integerResource(radius))),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(nextText),
                    style = typography.h4.copy(color = colors.onAccent)
                )
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = "drawable icons",
                    modifier = Modifier.size(22.dp),
                    tint = colors.onAccent
                )
            }
        }
        // True only on the final page: with 3 pages, current page 2 gives 3 == 2 + 1. With zero
        // pages, neither this branch nor the Next row matches, because the current page stays 0.
        if (index == lastIndex + 1) {
            Column {
                // The login button reuses onNextClicked. On the final page, OnboardingContent's
                // handler has no next page to scroll to, so it calls onSignInClick.
                if (!isAuthenticated) {
                    Button(
                        onClick = { onNextClicked() },
                        modifier = Modifier.padding(top = 16.dp).fillMaxWidth().height(34.dp),
                        elevation = null,
                        shape = RoundedCornerShape(integerResource(radius)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.accent),
                        contentPadding = PaddingValues(bottom = 1.dp)
                    ) {
                        Text(
                            text = stringResource(loginText),
                            style = typography.h4.copy(color = colors.onAccent)
                        )
                    }
                }
                // Setting showSkip to true removes the explore button. The login button is not
                // affected by this flag.
                if (!showSkip) {
                    Button(
                        onClick = { onExploreClick() },
                        modifier = Modifier.padding(top = 16.dp).fillMaxWidth().height(34.dp),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.secondaryButton),
                        contentPadding = PaddingValues(bottom = 1.dp)
                    ) {
                        Text(
                            text = stringResource(exploreText),
                            style = typography.h4.copy(color = colors.accent)
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        Indicators(index, lastIndex, indicatorColor)
    }
}

/**
 * A pill-shaped dot whose width springs between 8 dp and 22 dp. A damping ratio of 0.5 lets it
 * overshoot slightly before settling when the selection changes. The selected dot takes the accent
 * colour, and all others use the colour passed in.
 */
@Composable
fun IndicatorDot(isSelected: Boolean, color: Color) {
    val colors = UiDefaults.colorPaletteProvider.current
    val indicatorWidth by animateDpAsState(
        if (isSelected) 22.dp else 8.dp,
        spring(dampingRatio = 0.5f)
    )
    Box(
        modifier = Modifier
            .height(8.dp)
            .width(indicatorWidth)
            .clip(CircleShape)
            .background(if (isSelected) colors.accent else color)
    ) {}
}

/**
 * Repeats index dots, which is one per page given OnboardingContent's arguments, and centres them
 * in the enclosing Column. The dot whose position equals lastIndex, the current page, is drawn as
 * selected. selectedColor is handed to IndicatorDot as the colour for the unselected dots.
 */
@Composable
fun ColumnScope.Indicators(index: Int, lastIndex: Int, selectedColor: Color) {
    Row(
        modifier = Modifier.align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(index) { idx ->
            IndicatorDot(idx == lastIndex, selectedColor)
        }
    }
}

/**
 * Stacks the header, pager and footer in a column. Next either advances the pager or, on the last
 * page, calls onSignInClick. Skip reports false through onSkipClick, and Explore reports true.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingContent(
    showSkip: Boolean = false,
    logoAlign: String = "center",
    onSkipClick: (Boolean) -> Unit,
    showSignIn: Boolean,
    indicatorColor: Color,
    onSignInClick: () -> Unit,
    onNextClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // A null list counts as zero pages in each count below.
    val pages = UiDefaults.LocalOnBoardingItems.current

    Column(modifier = Modifier.fillMaxSize()) {
        // One state is shared by the header, the pager and the footer, so all three read the same
        // currentPage.
        val pager = rememberPagerState()
        SkipHeader(
            index = pages?.size ?: 0,
            lastIndex = pager.currentPage,
            logoAlign = logoAlign,
            onSkipClick = { onSkipClick(false) }
        )
        // This is the only weighted child in the column, so it takes all the height left after the
        // header and footer are measured, whatever the fraction.
        HorizontalPager(
            count = pages?.size ?: 0,
            modifier = Modifier.fillMaxSize().weight(0.9f),
            state = pager
        ) { page ->
            OnboardingPage(
                isLastPage = pages != null && page == pages.size - 1,
                item = pages?.get(page)
            )
        }
        NextAndExploreButtons(
            index = pages?.size ?: 0,
            lastIndex = pager.currentPage,
            showSignIn = showSignIn,
            showSkip = showSkip,
            indicatorColor = indicatorColor,
            onNextClicked = {
                onNextClick()
                if (pager.currentPage + 1 < pages?.size!!) {
                    // animateScrollToPage suspends, so it runs in the composition-bound scope.
                    // Example: with 3 pages on page 1, 2 < 3 holds and the pager scrolls to page
                    // 2. On page 2, 3 < 3 fails and onSignInClick runs instead. onNextClick fires
                    // first in both cases.
                    scope.launch { pager.animateScrollToPage(pager.currentPage + 1) }
                } else {
                    onSignInClick()
                }
            },
            onExploreClick = { onSkipClick(true) }
        )
    }
}

/**
 * One onboarding slide: an image sized from the screen width, followed by a bold title and a
 * smaller subtitle, all centred.
 */
@Composable
fun OnboardingPage(
    isLastPage: Boolean,
    item: OnBoardingItem?
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    val widthDp = LocalConfiguration.current.screenWidthDp
    val heightDp = LocalConfiguration.current.screenHeightDp
    val imageWidth = widthDp
    // Keeps a 3:4 width-to-height ratio using integer division. For example, 360 dp wide gives
    // 480, and 361 gives 481.
    val imageHeight = widthDp * 4 / 3

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The item's image URL and the computed width and height are passed to y_2.buildImageUrl
        // along with fixed arguments. The returned value is the data Coil loads.
        val url = y_2.buildImageUrl(item?.imageUrl, imageWidth, imageHeight, null, "png", 0)
        // Size.ORIGINAL asks Coil to decode at the source's own size rather than the view's size.
        // Scale.FIT decides how the image is fitted when a size applies.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size.ORIGINAL)
            .scale(Scale.FIT)
            .build()
        // The width is pinned to the screen width, and weight(1f) gives the image whatever height
        // the two text blocks leave. FillBounds then stretches the bitmap to that box without
        // keeping its ratio.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.wrapContentHeight().weight(1f).width(imageWidth.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds
        )
        // The title spans 95% of the width and the subtitle 90%. Both are centred and sized
        // through scaledSp.
        Text(
            text = item?.title.toString(),
            modifier = Modifier.fillMaxWidth(0.95f),
            style = typography.h1.copy(
                color = colors.textPrimary,
                fontSize = scaledSp(18),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(14.dp))
        Text(
            text = item?.subTitle.toString(),
            modifier = Modifier.fillMaxWidth(0.9f),
            style = typography.h4.copy(
                color = colors.textSecondary,
                fontSize = scaledSp(11),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Top bar with the logo and, before the final page, a Skip text button at the end. index and
 * lastIndex carry the same meaning as in the footer.
 */
@Composable
fun SkipHeader(
    index: Int,
    lastIndex: Int,
    logoAlign: String,
    onSkipClick: () -> Unit
) {
    val colors = UiDefaults.colorPaletteProvider.current
    val typography = UiDefaults.freshStateProvider.current
    val context = LocalContext.current
    // The drawable is looked up by name on first composition. remember without keys keeps the id
    // for as long as this header stays composed.
    val logoRes = remember {
        context.resources.getIdentifier("ic_logo", "drawable", context.packageName)
    }
    val skipRes = remember {
        context.resources.getIdentifier("skip", "string", context.packageName)
    }
    // Only the exact string "left" moves the logo to the start edge. Any other value, including
    // the default "center", centres it.
    val align = if (logoAlign == "left") Alignment.CenterStart else Alignment.Center

    Box(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        Image(
            painter = painterResource(logoRes),
            contentDescription = "Logo",
            modifier = Modifier.align(align).wrapContentSize().size(38.dp, 32.dp)
        )
        // Uses the same test as the Next row. With 3 pages, Skip shows on pages 0 and 1 and is
        // hidden on page 2.
        if (lastIndex < index - 1) {
            TextButton(
                onClick = { onSkipClick() },
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Text(
                    text = stringResource(skipRes),
                    style = typography.h4.copy(color = colors.textPrimary)
                )
            }
        }
    }
}
