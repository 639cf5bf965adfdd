/*
 * Draws a banner: a full-width image whose height is the screen width times a ratio, with an
 * overlay column for an optional logo, title, subtitle and up to two buttons. All of these come
 * from the structure's data map and its custom properties. Most reads are wrapped in runCatching,
 * so a missing key or a wrongly typed value becomes null and falls back to a default. Clicks go
 * through one local handler that deals with navigation, URL and deep-link actions itself and
 * passes any other action to onAction. The subtitle's measured line count is kept in remembered
 * state and feeds the title's font size on the next recomposition.
 */
package app.buttons

import app.ui.action.OpenLinkAction as DeepLinkAction
import actions.NavigateAction
import app.ui.action.OpenUrlAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.render.StructureRenderer
import app.util.AppUtils
import app.util.ApplicationGetter
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import app.subscription.hexToColor
import helpers.allNull
import app.subscription.PageUtils.openPage as handleDeepLink
import messages.PendingMessage as Action
import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker
import evtetra.artifact.rendering.ui.model.UIStructure
import app.util.AppUtils.resolveStringOverride
import app.jobs.readPadding
import app.ui.common.LocalNavigationProvider as LocalNavController
import app.pages.UiDefaults
import app.pages.getCustomProperties

/**
 * Every visual setting is resolved before layout on each recomposition. The Box below then stacks
 * the banner image under a column whose position comes from content-position and whose alignment
 * comes from text-alignment.
 */
@Composable
fun BannerView(
    structure: UIStructure,
    @Suppress("UNUSED_PARAMETER") modifier: Modifier = Modifier,
    @Suppress("UNUSED_PARAMETER") extra: Any? = null,
    onAction: ((Action) -> Unit)? = null
) {
    val context = LocalContext.current
    // The screen width is in dp and is used twice, as the pixel width requested for the banner
    // image and as the base for the Box height.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // Click tracking for the two buttons
    fun onPrimaryClick() {
        // Both click callbacks fetch the app instance and pass it to trackEvent. They are handed
        // to renderButtonOption as its trailing lambda.
        val _app = ApplicationGetter.get().getAppInstance()
        ApplicationGetter.trackEvent(_app)
    }

    fun onSecondaryClick() {
        val _app = ApplicationGetter.get().getAppInstance()
        ApplicationGetter.trackEvent(_app)
    }

    // Title and subtitle come from structure.data, not from custom properties. When one of them is
    // null its Text is skipped, and it also changes the logo size, the banner's clickability and,
    // for the subtitle, the title's font size.
    val titleObj = kotlin.runCatching { structure.data["title"].asString }.getOrNull()
    val subtitleObj = kotlin.runCatching { structure.data["subTitle"].asString }.getOrNull()
    val SUBSCRIPTION_PARAMS = kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("subscriptionParams")?.asString }.getOrNull()


    val colorPalette = UiDefaults.colorPalette

    // isDarkMode is compared as the string "true". In dark mode mobile-logo-dark is used,
    // otherwise mobile-logo. If the chosen key gives null, the elvis on the whole if falls back to
    // the plain "logo" property.
    val mobileLogo = (if (colorPalette.isDarkMode == "true") {
        kotlin.runCatching { structure.getCustomProperties()?.get("mobile-logo-dark")?.asString }.getOrNull()
    } else {
        kotlin.runCatching { structure.getCustomProperties()?.get("mobile-logo")?.asString }.getOrNull()
    }) ?: kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("logo")?.asString }.getOrNull()


    // A logo is requested at 30x30 when there is a title, and with 0 for both sizes when there is
    // none. The layout below shows it at 30.dp or at a 50.dp height to match.
    val logoSize = if (titleObj != null) 30 else 0

    val logoUrl = mobileLogo?.let {
        AppUtils.buildImageUrl(it, logoSize, logoSize, imageFormat = "png")
    }


    // This read is not wrapped in runCatching, so a value that is not a string is not turned into
    // null here. The text is passed through resolveStringOverride before use.
    val btn1 = structure.getCustomProperties()?.get("btnText")?.let {
        resolveStringOverride(it.asString)
    }


    val btn1Color: String = structure.getCustomProperties()?.get("btn-fontcolorHex")?.asString
        ?: "#FFFFFFFF"

    val clickUrl = kotlin.runCatching { structure.getCustomProperties()?.get("clickUrl")?.asString }.getOrNull()

    // primaryButton uses the TERTIARY variant and a tracker built from the structure. It is drawn
    // second in the button row and shows btn1Color as its font colour.
    val primaryButton: ButtonOption = ButtonOption(
        text = btn1,
        clickURL = clickUrl,
        type = ButtonVariant.TERTIARY,
        StructureRenderer.buildClickTracker(structure)
    )

    // The primary-btn font and background colours are applied to secondaryButton in the row below,
    // not to primaryButton.
    val primaryFontColorHex: String = structure.getCustomProperties()?.get("primary-btn-fontcolorHex")?.asString
        ?: "#FFFFFFFF"

    val primaryBgColorHex: String = structure.getCustomProperties()?.get("primary-btn-bgcolorHex")?.asString
        ?: "#FFFFFFFF"


    val btn2Text = kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("btn2Text")?.asString }.getOrNull()
    val btn2Url = kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("btn2Url")?.asString }.getOrNull()

    // The three tracker fields with the suffix 2 are read from structure.data and become
    // secondaryButton's ButtonOptionClickTracker. Any of them can be null.
    val clickTrackerCategoryStr: String? =
        runCatching { structure.data["clickTrackerCategory2"].asString }.getOrNull()
    val clickTrackerActionStr: String? =
        runCatching { structure.data["clickTrackerAction2"].asString }.getOrNull()
    val clickTrackerLabelStr: String? =
        runCatching { structure.data["clickTrackerLabel2"].asString }.getOrNull()
    // The ratio is height divided by width and defaults to 0.75 when it is absent or not a number.
    val bannerRatio =
        kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("banner-ratio")?.asFloat }.getOrNull()
            ?: 0.75f
    val bottomMargin =
        kotlin.runCatching { structure.getCustomProperties()?.asJsonObject?.get("marginBottom")?.asInt }.getOrNull()
            ?: 0

    val secondaryButton: ButtonOption = ButtonOption(
        text = btn2Text,
        clickURL = btn2Url,
        type = ButtonVariant.PRIMARY,
        ButtonOptionClickTracker(
            clickTrackerCategoryStr,
            clickTrackerActionStr,
            clickTrackerLabelStr
        )
    )

    val uriHandler = LocalUriHandler.current
    val navController = LocalNavController.current

    // Navigation and link actions are handled here, anything else goes to the caller
    val handleAction: (Action) -> Unit = { action ->
        when (action) {
            is NavigateAction -> navController?.navigate(action.route)
            is OpenUrlAction -> uriHandler.openUri(action.url)
            is DeepLinkAction -> navController?.let { handleDeepLink(it, action.link, false) }
            else -> onAction?.invoke(action)
        }
    }

    // Only the start and end parts of this padding are applied, to the overlay column, and they
    // are resolved for the current layout direction.
    val defaultPadding = readPadding(structure, false)

    val contentPosition: String? =
        structure.getCustomProperties()?.get("content-position")?.asString

    val contentAlignment: Alignment =
        when (contentPosition) {
            "start" -> Alignment.CenterStart
            "end" -> Alignment.CenterEnd
            else -> Alignment.Center
        }

    val textAlignmentStr: String? =
        structure.getCustomProperties()?.get("text-alignment")?.asString

    // Both "align-left" and "left" move the column to the start. The text alignment below only
    // recognises "left" and "right", so with "align-left" the column sits at the start while its
    // text stays centred.
    val columnAlignment: Alignment.Horizontal =
        when (textAlignmentStr) {
            "align-left", "left" -> Alignment.Start
            "align-right", "right" -> Alignment.End
            else -> Alignment.CenterHorizontally
        }

    val columnTextAlignment: TextAlign =
        when (textAlignmentStr) {
            "left" -> TextAlign.Start
            "right" -> TextAlign.End
            else -> TextAlign.Center
        }

    val bannerImgParam: String? =
        kotlin.runCatching { structure.getCustomProperties()?.get("banner-mobile-img")?.asString }
            .getOrNull()

    // toInt truncates the result. For example, 411 × 0.75 = 308.25, which gives a banner height of
    // 308.
    val bannerHeight: Int = ((screenWidth.toFloat()) * bannerRatio).toInt()

    // bannerImgParam may be null here, and buildImageUrl receives it as it is.
    val bannerUrl = AppUtils.buildImageUrl(bannerImgParam, screenWidth, bannerHeight, imageFormat = "png")


    val titleColorHex: String =
        structure.getCustomProperties()?.get("title-fontcolorHex")?.asString ?: "#FFFFFFFF"

    val subTitleColorHex: String =
        structure.getCustomProperties()?.get("subtitle-fontcolorHex")?.asString ?: "#FFFFFFFF"

    // The subtitle font size and cta-outlined are read without runCatching. Their defaults are 14
    // and true.
    val subTitleFontSize: Int =
        structure.getCustomProperties()?.get("subtitle-fontsize")?.asInt ?: 14

    val isOutlined: Boolean =
        structure.getCustomProperties()?.get("cta-outlined")?.asBoolean ?: true

    val bodyStyle = UiDefaults.typography.h4

    val subTitleStyle = bodyStyle.copy(
        color = hexToColor(subTitleColorHex),
        fontSize = subTitleFontSize.sp,
        textAlign = columnTextAlignment
    )

    // The count starts at 1, so the first frame draws the title at 20.sp. If the subtitle's
    // onTextLayout reports, say, 2 lines, the state changes and the next recomposition draws the
    // title at 14.sp.
    var subtitleLineCount by remember { mutableStateOf(1) }

    // The title gets smaller once the subtitle wraps onto more than one line
    val titleFontSize = if (subtitleLineCount > 1) 14.sp else 20.sp

    // The Box has a fixed height of bannerHeight dp plus bottomMargin as bottom padding. The image
    // fills the Box and the column is placed over it according to contentAlignment.
    Box(
        modifier = Modifier
            .padding(bottom = bottomMargin.dp)
            .fillMaxWidth()
            .height(bannerHeight.dp),
        contentAlignment = contentAlignment
    ) {
        // If building the action throws, pendingAction is null and tapping the image does nothing.
        val pendingAction: Action? =
            kotlin.runCatching { primaryButton.toAction(SUBSCRIPTION_PARAMS) }.getOrNull()
        // The image only accepts taps when allNull(titleObj, subtitleObj, btn1) returns true and
        // clickUrl is set.
        val isClickable = allNull(titleObj, subtitleObj, btn1) && clickUrl != null

        // Size.ORIGINAL asks for the image's full size. FillHeight scales it to the Box height and
        // centres it, so a wide image can spill past the sides.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(bannerUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = isClickable) { pendingAction?.let { handleAction(it) } },
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )

        // wrapContentSize lets the column take only the room its children need, which lets the
        // Box's contentAlignment position it.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = defaultPadding.calculateStartPadding(LocalLayoutDirection.current),
                    end = defaultPadding.calculateEndPadding(LocalLayoutDirection.current)
                ),
            horizontalAlignment = columnAlignment
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The logo fades in over 600 ms. Beside a title it is a 30.dp square, and on its
                // own only its height, 50.dp, is fixed.
                if (logoUrl != null) {
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(logoUrl)
                            .crossfade(600)
                            .build(),
                        contentDescription = null,
                        modifier = if (titleObj != null) Modifier.size(30.dp) else Modifier.height(50.dp),
                        contentScale = ContentScale.Fit
                    )
                }

                // The title uses h5 rather than bodyStyle, with a size that depends on how many
                // lines the subtitle wraps to.
                titleObj?.let { _title ->
                    Text(
                        text = _title,
                        style = UiDefaults.typography.h5.copy(
                            color = hexToColor(titleColorHex),
                            fontSize = titleFontSize,
                            textAlign = columnTextAlignment
                        )
                    )
                }
            }

            // The subtitle is the only child that reports its layout. Each layout pass writes its
            // line count into subtitleLineCount.
            subtitleObj?.let { _text ->
                Text(
                    text = _text,
                    modifier = Modifier.padding(top = 4.dp),
                    onTextLayout = { textLayoutResult ->
                        subtitleLineCount = textLayoutResult.lineCount
                    },
                    style = subTitleStyle
                )
            }

            // The button row is built only when at least one of the two buttons has content.
            if (primaryButton.hasContent() || secondaryButton.hasContent()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The secondary button comes first, at the start of the row, with 0.dp passed
                    // as its fourth argument. It uses the primary-btn font and background colours.
                    if (secondaryButton.hasContent()) {
                        renderButtonOption(
                            secondaryButton,
                            handleAction,
                            SUBSCRIPTION_PARAMS,
                            0.dp,
                            hexToColor(primaryFontColorHex),
                            PaddingValues(20.dp, 10.dp, 20.dp, 10.dp),
                            Modifier
                                .padding(top = 4.dp)
                                .wrapContentSize(),
                            hexToColor(primaryBgColorHex)
                        ) { onSecondaryClick() }
                    }

                    // The primary button gets 1.dp when cta-outlined is true or missing, and 0.dp
                    // otherwise. It takes no background colour argument.
                    if (primaryButton.hasContent()) {
                        renderButtonOption(
                            primaryButton,
                            handleAction,
                            SUBSCRIPTION_PARAMS,
                            if (isOutlined) 1.dp else 0.dp,
                            hexToColor(btn1Color),
                            PaddingValues(20.dp, 10.dp, 20.dp, 10.dp),
                            Modifier
                                .padding(top = 4.dp)
                                .wrapContentSize()
                        ) { onPrimaryClick() }
                    }
                }
            }
        }
    }
}
