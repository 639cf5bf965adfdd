/*
 * Renders a subscription plan card from a server-supplied UIStructure. Each custom property (click
 * URL, sticky text, type ids, partner name, redirection URL, image) is read inside runCatching, so
 * a missing or malformed value becomes null. The type ids are checked against
 * subscribedIdsProvider. The result picks the button colours through getCustomColor and the
 * button's string resource name. Substructures render in a padded column inside a Box, which also
 * holds an optional top-aligned bottom section and a 40dp sticky PlanButton. PlanButton turns a
 * click into a SelectIdsAction or a SubscriptionFlowAction.
 */
package app.ui.structure

import app.util.AppUtils.stringResourceByName
import app.ui.text.stringResourceByName
import android.graphics.Color
import app.pages.UiStructureProperties
import app.pages.UiDefaults
import evtetra.artifact.rendering.ui.model.SubscriptionPlanModel
import evtetra.artifact.rendering.ui.model.UIStructure
import app.ui.action.SelectIdsAction
import app.ui.action.SubscriptionFlowAction
import messages.PendingMessage as UiAction
import app.ui.text.scaledSp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import androidx.compose.ui.res.stringResource
import app.pages.scrollable
import app.ui.click.ClickWrapper
import com.evtetra.business.content.models.SubscriptionTypeFlow

/**
 * Renders a subscription plan structure with its substructures and an optional sticky plan button.
 */
@Composable
fun SubscriptionCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onClick: ((UiAction) -> Unit)? = null
) {
    val customProps = UiStructureProperties.getCustomProperties(structure)

    // A missing "clickUrl" key or a non-string value throws inside runCatching and yields null,
    // which hides the sticky button.
    val clickData = runCatching {
        structure.data["clickUrl"].asString
    }.getOrNull()
    val context = LocalContext.current
    val stickyTextSubscribed = runCatching {
        customProps?.asJsonObject?.get("stickyButtonText")?.asString
    }.getOrNull()
    // Both values must be non-empty, so stickyButtonText "Go" with clickUrl "" gives false. The
    // sticky text only gates the section; the label shown comes from buttonText.
    val hasStickySection = (stickyTextSubscribed?.isNotEmpty() == true) && (clickData?.isNotEmpty() == true)

    // If isSubscribedValue fails, this falls back to false. This flag only reaches bottomSection;
    // the sticky button uses isPlanSubscribed instead.
    val isSubscribed = runCatching { structure.isSubscribedValue() }.getOrDefault(false)

    // typeIds holds a JSON array encoded as a string, so "[3,7]" decodes to listOf(3L, 7L). A
    // missing key (via !!) or bad JSON yields null ids. The plan then counts as unsubscribed, and
    // the button click does nothing.
    val ids = runCatching {
        Json.decodeFromString<List<Long>>(UiStructureProperties.getCustomProperties(structure)?.get("typeIds")!!.asString)
    }.getOrNull()

    val name = runCatching {
        customProps?.asJsonObject?.get("partnerName")?.asString
    }.getOrNull()

    val redirectionUrl = runCatching {
        customProps?.asJsonObject?.get("redirectionUrl")?.asString
    }.getOrNull()

    val subImageUrl = runCatching {
        customProps?.asJsonObject?.get("subImageUrl")?.asString
    }.getOrNull()

    // Check if any planId is in subscribedIdsProvider
    val subscribedPlanIds = UiDefaults.subscribedIdsProvider.current
    // The plan counts as subscribed if any id appears among the subscribed ids. For example, ids
    // [3,7] with subscribed ids containing 7 gives true.
    val isPlanSubscribed = ids?.any { it in subscribedPlanIds } ?: false

    // Determine colors based on subscription status
    val bgColor = if (isPlanSubscribed) {
        // Each state reads its own colour key. An absent or unparseable value falls back to the
        // palette's primary colour.
        structure.getCustomColor("subscribedBtnBackgroundColor", UiDefaults.colorPaletteProvider.current.primary)
    } else {
        structure.getCustomColor("notSubscribedBtnBackgroundColor", UiDefaults.colorPaletteProvider.current.primary)
    }

    val txtColor = if (isPlanSubscribed) {
        structure.getCustomColor("subscribedBtnTextColor", UiDefaults.colorPaletteProvider.current.onPrimary)
    } else {
        structure.getCustomColor("notSubscribedBtnTextColor", UiDefaults.colorPaletteProvider.current.onPrimary)
    }

    // This is null when the key is absent or not a boolean, and only an exact true selects the
    // login label.
    val partnerIsClaimed = runCatching {
        structure.state["partnerIsClaimed"].asBoolean
    }.getOrNull()
    // This is a string resource name, not display text; PlanButton resolves it by name. For
    // example, subscribed but not claimed gives "partnerRegister".
    val buttonText = if (isPlanSubscribed) {
        if (partnerIsClaimed == true) "partnerLogin"
        else "partnerRegister"
    } else {
        "partnerSubscribe"
    }

    // Looks up the "subscribed" string when the plan is subscribed
    if (isPlanSubscribed) {
        val resId = context.resources.getIdentifier("subscribed", "string", context.packageName)
        stringResource(resId)
    }

    // Scrollable structures get a vertically scrolling content column
    val rootModifier = if (structure.scrollable == true) {
        // Only an explicit true enables scrolling; a null or false scrollable leaves the caller's
        // modifier unchanged.
        modifier.then(Modifier.verticalScroll(rememberScrollState()).fillMaxSize())
    } else {
        modifier
    }

    Box(modifier = modifier) {
        // The top padding reserves BottomSectionHeight for the section pinned at TopCenter. The
        // 40dp bottom padding matches the sticky button's height, so the last substructure is not
        // covered by it.
        Column(
            modifier = rootModifier.padding(
                top = if (structure.hasBottomSection()) BottomSectionHeight else 0.dp,
                bottom = if (hasStickySection) 40.dp else 0.dp
            ),
            verticalArrangement = Arrangement.Top
        ) {
            // Main content area rendering the plan substructures
            structure.substructures.forEach { child ->
                renderStructure(child, Modifier, data, onClick = onClick)
            }
        }

        if (structure.hasBottomSection()) {
            Box(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth()) {
                bottomSection(isSubscribed = isSubscribed, onClick = onClick)
            }
        }

        // The button is aligned to BottomCenter with a fixed 40dp height and is drawn after the
        // column, so it sits above the content.
        if (hasStickySection) {
            PlanButton(
                onClick = onClick,
                ids = ids,
                name = name,
                redirectionUrl = redirectionUrl,
                text = buttonText,
                subImageUrl = subImageUrl,
                isSubscribed = isPlanSubscribed,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(40.dp),
                backgroundColor = bgColor,
                textColor = txtColor
            )
        }
    }

}

/**
 * The click goes through ClickWrapper, and nothing is sent when ids is null. A non-null
 * redirectionUrl is checked first, so a subscribed plan with a URL still sends SelectIdsAction
 * with that URL. Names pass through normalizeName when present. An unsubscribed plan with no URL
 * gets a SubscriptionFlowAction whose SubscriptionPlanModel carries subImageUrl and the button's
 * two colours.
 */
@Composable
fun PlanButton(
    onClick: ((UiAction) -> Unit)?,
    ids: List<Long>?,
    name: String?,
    redirectionUrl: String? = null,
    text: String,
    subImageUrl: String? = null,
    isSubscribed: Boolean,
    contentPadding: PaddingValues = PaddingValues(bottom = 1.dp),
    modifier: Modifier,
    backgroundColor: ComposeColor,
    textColor: ComposeColor
) {
    Button(
        onClick = ClickWrapper {
            ids?.let { idList ->
                when {
                    redirectionUrl != null -> {
                        onClick?.invoke(SelectIdsAction(name?.let { normalizeName(it) }, redirectionUrl, idList))
                    }

                    isSubscribed -> {
                        onClick?.invoke(SelectIdsAction(name?.let { normalizeName(it) }, null, idList))
                    }

                    else -> {
                        onClick?.invoke(
                            SubscriptionFlowAction<SubscriptionTypeFlow>(
                                null,
                                idList,
                                SubscriptionPlanModel(
                                    bgImage = subImageUrl,
                                    buttonBackgroundColor = backgroundColor,
                                    buttonTextColor = textColor
                                )
                            )
                        )
                    }
                }
            }
        },
        modifier = modifier,
        shape = RoundedCornerShape(7.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
        contentPadding = contentPadding
    ) {
        // The text parameter is looked up as a string resource name. The theme's button typography
        // is copied with textColor, scaledSp(11) and bold weight.
        Text(
            text = stringResourceByName(text),
            style = UiDefaults.typographyProvider.current.button.copy(
                color = textColor,
                fontSize = scaledSp(11),
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Colours are parsed with android.graphics.Color.parseColor, so "#FF0000" gives opaque red. A
 * missing key, a non-string value or an unparseable string (whose exception runCatching catches)
 * all return defaultColor.
 */
fun UIStructure.getCustomColor(
    key: String,
    defaultColor: ComposeColor
): ComposeColor {
    // Try to get color from customProperties
    return runCatching {
        val customProps = UiStructureProperties.getCustomProperties(this)
        val colorStr = customProps?.get(key)?.asString
        if (colorStr != null) {
            ComposeColor(Color.parseColor(colorStr))
        } else {
            null
        }
    }.getOrNull() ?: defaultColor
}

/** The structure's state object, where the server says how the user stands with the plan; see UIStructure.status. */
val UIStructure.state: com.google.gson.JsonObject get() = status
