/*
 * Renders a centered card from a UI structure: a small logo image, a title, a subtitle and, when
 * the button has both text and a click URL, a primary button. The title and subtitle come from the
 * structure's data object. The button text and subscription parameters come from its custom
 * properties. Button messages go to a local handler: routes and page links use the navigation
 * controller, URLs use the URI handler, and every other message goes to the caller's onAction.
 */
package app.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import actions.NavigateAction
import app.ui.action.OpenLinkAction as OpenPageAction
import app.ui.action.OpenUrlAction
import app.jobs.readPadding
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.subscription.PageUtils
import app.subscription.getImageUrl
import ui.render.StructureRenderer
import app.ui.theme.SerializationUtils
import app.util.resolveStringOverride
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import app.ui.theme.subtitle
import app.ui.theme.title

@Composable
fun Card(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // Unlike clickUrl and subscriptionParams, these reads are not wrapped in runCatching, so a
    // missing or malformed title or subTitle makes the composable fail.
    val title = structure.data.asJsonObject.get("title").asString.toString()
    val subTitle = structure.data.asJsonObject.get("subTitle").asString.toString()

    // btnText is null when there are no custom properties or no btnText entry; otherwise its
    // string goes through resolveStringOverride.
    val btnText = UiStructureProperties.getCustomProperties(structure)?.get("btnText")?.let { it.asString.resolveStringOverride() }

    val padding = readPadding(structure, false)

    // Any exception while reading this entry becomes null, so a malformed value only leaves the
    // parameter absent.
    val subscriptionParams = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.asJsonObject?.get("subscriptionParams")?.asString
    }.getOrNull()

    val clickUrl = runCatching {
        structure.data.get("clickUrl")?.asString
    }.getOrNull()

    val trackingAction = StructureRenderer.buildClickTracker(structure)

    // The button is always primary, and both text and clickURL may be null here; the click tracker
    // is passed as the fourth, positional argument.
    val option = ButtonOption(
        text = btnText,
        clickURL = clickUrl,
        type = ButtonVariant.PRIMARY,
        trackingAction
    )

    val imgUrl = getImageUrl(structure)
    // Only a non-null image URL is rebuilt, sized 40 by 41 like the image below and in png format;
    // otherwise the image request gets null data.
    val optimizedImgUrl = imgUrl?.let {
        androidx.activity.y_2.buildImageUrl(it, 40, 41, null, "png", 8)
    }

    // Despite its name, this holds the composition's URI handler, which opens URLs below.
    val analyticsManager = LocalUriHandler.current
    val navController = app.ui.common.LocalNavigationProvider.current

    // Route and page-link messages are dropped silently when no navigation controller is provided.
    // Only other message types reach onAction, which may itself be null.
    val actionHandler: (PendingMessage) -> Unit = { msg ->
        when (msg) {
            is NavigateAction -> navController?.let { it.navigate(msg.route) }
            is OpenUrlAction -> analyticsManager.openUri(msg.url)
            is OpenPageAction -> navController?.let { PageUtils.openPage(it, msg.link, false) }
            else -> onAction?.invoke(msg)
        }
    }

    val paddingDp = padding

    // Start and end padding are resolved against the current layout direction, so they swap in
    // right-to-left layouts.
    val targetModifier = Modifier.fillMaxWidth()
        .padding(
            start = paddingDp.calculateStartPadding(LocalLayoutDirection.current),
            top = paddingDp.calculateTopPadding(),
            end = paddingDp.calculateEndPadding(LocalLayoutDirection.current),
            bottom = paddingDp.calculateBottomPadding()
        )


    Column(
        modifier = targetModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo is fixed at 40 by 41 dp, and ic_logo shows while it loads and if loading fails.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(optimizedImgUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .width(40.dp)
                .height(41.dp),
            placeholder = painterResource(R.drawable.ic_logo),
            error = painterResource(R.drawable.ic_logo)
        )

        // The title is capped at two lines, while the subtitle below has no line limit.
        Text(
            text = title,
            style = SerializationUtils.typography.title.copy(
                color = SerializationUtils.colors.primaryText,
                textAlign = TextAlign.Center
            ),
            maxLines = 2,
            modifier = Modifier.padding(
                top = 14.dp
            )
        )

        Text(
            text = subTitle,
            style = SerializationUtils.typography.subtitle.copy(
                color = SerializationUtils.colors.primaryText,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(
                top = 10.dp
            )
        )

        // The button is left out entirely unless the option has both text and a URL;
        // subscriptionParams may be null when it is passed on.
        if (option.hasTextAndUrl) {
            renderButtonOption(
                option = option,
                onAction = actionHandler,
                subscriptionParams = subscriptionParams,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .width(156.dp)
                    .height(40.dp)
            )
        }
    }

}
