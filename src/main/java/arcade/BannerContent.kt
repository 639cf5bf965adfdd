/*
 * Renders a banner from a UIStructure by reading its title, subtitle, image, size settings and up
 * to two buttons, then stacking the image above centred text and a button row. Each field is read
 * inside runCatching, so a missing or mistyped property yields null or a default instead of
 * throwing. Button clicks go to a local handler that opens routes and URLs itself and passes other
 * messages to the caller's onAction.
 */
package arcade

import actions.NavigateAction
import app.ui.action.OpenUriAction
import app.ui.action.OpenLinkAction as RouteNavigationAction
import androidx.activity.y_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.buttons.ButtonOption
import app.buttons.ButtonVariant
import app.buttons.renderButtonOption
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ButtonOptionClickTracker
import evtetra.artifact.rendering.ui.model.UIStructure
import app.subscription.PageUtils.openPage as navigateToRoute
import app.jobs.readPadding as structurePadding
import app.ui.action.OpenUrlAction
import ui.render.StructureRenderer
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.common.LocalNavigationProvider as LocalNavController
import app.pages.UiStructureProperties
import app.util.AppUtils
import app.ui.theme.headlineLarge
import app.ui.theme.titleSmall

object BannerContent {
/**
 * Must run inside composition because it reads the configuration, URI handler, navigation and
 * theme locals; when onAction is null, messages the handler does not open are dropped.
 */
@Composable
fun renderBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // A missing key makes get return null and the chained call throw, so runCatching turns that,
    // or a non-string value, into a null title that is then not drawn.
    val title = runCatching { structure.data.get("title").asString }.getOrNull()
    val subTitle = runCatching { structure.data.get("subTitle").asString }.getOrNull()
    val subscriptionParams = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("subscriptionParams")?.asString
    }.getOrNull()

    // The override lookup runs only when the property is present as a string, and a null value
    // stays null.
    val btnText = runCatching { UiStructureProperties.getCustomProperties(structure)?.get("btnText")?.asString }.getOrNull()?.let {
        AppUtils.resolveStringOverride(it)
    }

    val btnUrl = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.get("clickUrl")?.asString
    }.getOrNull()

    // The main button's click tracking is derived from the structure, while the second button's
    // tracker is built from three separate data fields below.
    val mainBtn = ButtonOption(
        text = btnText,
        clickURL = btnUrl,
        type = ButtonVariant.PRIMARY,
        clickTracker = StructureRenderer.buildClickTracker(structure)
    )
    val btn2Text = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("btn2Text")?.asString
    }.getOrNull()

    val btn2Url = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("btn2Url")?.asString
    }.getOrNull()
    // Each of these may be null on its own, and the tracker is built from whatever values are
    // present.
    val clickTrackerCategory2 = runCatching { structure.data.get("clickTrackerCategory2").asString }.getOrNull()
    val clickTrackerAction2 = runCatching { structure.data.get("clickTrackerAction2").asString }.getOrNull()
    val clickTrackerLabel2 = runCatching { structure.data.get("clickTrackerLabel2").asString }.getOrNull()

    // Height-to-width ratio of the image, 0.75 when absent or not a number, so a 400dp-wide screen
    // gives a 300dp image.
    val ratio =
        runCatching { UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("banner-ratio")?.asFloat }.getOrNull() ?: 0.75f
    // Extra space in dp below the whole banner, zero when unset.
    val marginBottom =
        runCatching { UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("marginBottom")?.asInt }.getOrNull() ?: 0
    val secondaryBtn = ButtonOption(
        text = btn2Text,
        clickURL = btn2Url,
        type = ButtonVariant.PRIMARY,
        clickTracker = ButtonOptionClickTracker(
            category = clickTrackerCategory2,
            action = clickTrackerAction2,
            label = clickTrackerLabel2
        )
    )

    val uriHandler = LocalUriHandler.current
    // May be null, and then the two navigation actions are ignored rather than forwarded to
    // onAction.
    val navController = LocalNavController.current

    // Routes and links are opened here; any other action goes to the caller
    val handleAction: (PendingMessage) -> Unit = {
        when (it) {
            is NavigateAction -> navController?.navigate(it.route)
            is OpenUrlAction -> uriHandler.openUri(it.url)
            is RouteNavigationAction -> navController?.let { controller ->
                navigateToRoute(controller, it.link, false)
            }
            else -> onAction?.invoke(it)
        }
    }

    // Only the start and end sides of this padding are applied, to the text column below.
    val contentPadding = structurePadding(structure, false)
    val imageUrl =
        runCatching { UiStructureProperties.getCustomProperties(structure)?.get("banner-mobile-img")?.asString }.getOrNull()
    // toInt truncates, so 360dp at ratio 0.5625 (202.5) becomes 202dp, and that same value sets
    // the height of the image box.
    val imageHeightDp = (screenWidthDp * ratio).toInt()
    val imageUrlResolved = y_2.buildImageUrl(imageUrl, screenWidthDp, imageHeightDp, null, "png", 0)

    Column(
        modifier = Modifier.padding(bottom = marginBottom.dp).fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is loaded at its original size and then scaled with FillHeight, so its height
        // matches the fixed box while its width follows its own aspect ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrlResolved)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(imageHeightDp.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )
        // Start and end are resolved against the layout direction, so they swap in right-to-left
        // layouts.
        Column(
            modifier = Modifier.wrapContentSize().padding(
                start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                end = contentPadding.calculateEndPadding(LocalLayoutDirection.current)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            title?.let {
                Text(
                    text = it,
                    style = LocalAppTypography.current.titleSmall.copy(color = LocalAppColors.current.textPrimary)
                )
            }
            // The subtitle keeps its 14dp top gap even when the title is absent.
            subTitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 14.dp),
                    style = LocalAppTypography.current.headlineLarge.copy(color = LocalAppColors.current.textSecondary)
                )
            }
            // The row is built only when at least one button has both text and URL, so a banner
            // without buttons gets no empty 14dp gap.
            if (mainBtn.hasTextAndUrl || secondaryBtn.hasTextAndUrl) {
                val primaryAction = NoOpButtonAction
                val secondaryAction: () -> Unit = NoOpBannerAction
                // Each visible button has weight 1f, so two buttons share the row equally around
                // the 16dp gap, with the secondary one at the start side.
                Row(
                    modifier = Modifier.padding(top = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    if (secondaryBtn.hasTextAndUrl) {
                        renderButtonOption(
                            option = secondaryBtn,
                            onAction = handleAction,
                            subscriptionParams = subscriptionParams,
                            borderColor = Color.Transparent,
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            backgroundColor = LocalAppColors.current.buttonSecondary,
                            onClick = secondaryAction
                        )
                    }
                    if (mainBtn.hasTextAndUrl) {
                        renderButtonOption(
                            option = mainBtn,
                            onAction = handleAction,
                            subscriptionParams = subscriptionParams,
                            borderWidth = 0.dp,
                            borderColor = LocalAppColors.current.textPrimary,
                            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            backgroundColor = LocalAppColors.current.buttonPrimary,
                            onClick = primaryAction
                        )
                    }
                }
            }
        }
    }
}
}
