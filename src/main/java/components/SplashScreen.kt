/*
 * Builds a full-screen splash layout from a Structure. splashScreen turns the structure into a
 * map, reads eight label and URL strings from it, and paints a horizontal gradient from a colour
 * resource array. The screen splits into a logo area that takes all spare height and a bottom
 * block from splashContent. splashContent binds each URL into the click lambda of its button, so a
 * callback receives the URL, not the label.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.composables.TabButton
import app.util.AppUtils.resolveStringOverride as translate
import structure.Structure
import ro.orange.games.R
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import util.asMap
import app.subscription.parseColorOrNull

/**
 * Stacks, top to bottom, the call-to-action button, the start-now text, a row with the cookie and
 * data protection buttons, and the imprint button. Every label passes through translate first.
 */
@Composable
fun splashContent(
    modifier: Modifier,
    onNextClick: () -> Unit,
    onCookieClick: () -> Unit,
    onDataProtectionClick: (String) -> Unit,
    onImprintClick: (String) -> Unit,
    onStartNowClick: (String) -> Unit,
    nextBtnText: String,
    description: String,
    cookieBtnText: String,
    dataProBtnText: String,
    imprintBtnText: String,
    imprintUrl: String,
    dataProUrl: String,
    portalUrl: String
) {
    Column(
    modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {

        ctaButton(translate(nextBtnText), onNextClick)

        // The 40 dp bottom padding separates the start-now text from the row of links below it.
        textButton(modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 40.dp), translate(description)) {
            onStartNowClick(portalUrl)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // weight(1f, true) gives each of the two buttons half the row's width and makes it
            // fill that half, so a long label cannot squeeze the other button.
            textButton(modifier = Modifier.fillMaxWidth().weight(1f, true), translate(cookieBtnText), onCookieClick)
            textButton(modifier = Modifier.fillMaxWidth().weight(1f, true), translate(dataProBtnText)) {
                onDataProtectionClick(dataProUrl)
            }
        }

        // wrapContentSize sizes this button to its label, and the column centres it.
        textButton(modifier = Modifier.wrapContentSize(), translate(imprintBtnText)) {
            onImprintClick(imprintUrl)
        }

    }
}


/**
 * Wraps TabButton around one text whose style is the h4 style recoloured with the palette's
 * textColor and given a fixed 19 sp line height.
 */
@Composable
fun textButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    TabButton(modifier = modifier, onClick = onClick) {
        Text(
            text, style = LocalAppTypography.current.h4.copy(
                color = LocalAppColors.current.textColor,
                lineHeight = 19.sp
            )
        )
    }
}


@Composable
fun splashScreen(
    structure: Structure,
    onNextClick: () -> Unit,
    onCookieClick: () -> Unit,
    onDataProtectionClick: (String) -> Unit,
    onImprintClick: (String) -> Unit,
    onStartNowClick: (String) -> Unit,
) {
    // Each array entry is parsed separately, so three strings give three colours in array order.
    val colorString = stringArrayResource(R.array.splashColors)
    // Colours that cannot be parsed fall back to the text colour
    val color = colorString.map { parseColorOrNull(it) ?: LocalAppColors.current.textColor }
    // The keys below match the local names, except that dataProUrl is read from the key
    // dataProtectionUrl.
    val config = asMap(structure)
    // Each key is read on its own so that one failing read leaves the others intact. The ""
    // fallback is used when a key is missing or when reading or converting throws.
    val nextBtnText = runCatching { config["nextBtnText"]?.toString() ?: "" }.getOrDefault("")
    val description = runCatching { config["description"]?.toString() ?: "" }.getOrDefault("")
    val cookieBtnText = runCatching { config["cookieBtnText"]?.toString() ?: "" }.getOrDefault("")
    val dataProBtnText = runCatching { config["dataProBtnText"]?.toString() ?: "" }.getOrDefault("")
    val imprintBtnText = runCatching { config["imprintBtnText"]?.toString() ?: "" }.getOrDefault("")
    val imprintUrl = runCatching { config["imprintUrl"]?.toString() ?: "" }.getOrDefault("")
    val dataProUrl = runCatching { config["dataProtectionUrl"]?.toString() ?: "" }.getOrDefault("")
    val portalUrl = runCatching { config["portalUrl"]?.toString() ?: "" }.getOrDefault("")

    // The empty check is on the raw string array. Unparsable entries were replaced rather than
    // dropped, so the gradient has one colour per entry. background comes before padding, so the
    // gradient covers the whole screen while children are inset by 10 dp.
    val backGroundGradient = if (colorString.isEmpty()) {
        Modifier.fillMaxSize().padding(10.dp)
    } else {
        Modifier.fillMaxSize().background(Brush.horizontalGradient(color)).padding(10.dp)
    }
    Column(
        modifier = backGroundGradient
    ) {
        // A Column measures weighted children after the others, so this box takes the height
        // splashContent leaves. That keeps the content block at the bottom and the logo centred
        // above it.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            splashLogo(modifier = Modifier.align(Alignment.Center))
        }

        // wrapContentSize lets this block take only the height its buttons need, which leaves the
        // rest to the weighted box.
        splashContent(
            modifier = Modifier.wrapContentSize(),
            onNextClick = onNextClick,
            onCookieClick = onCookieClick,
            onDataProtectionClick = onDataProtectionClick,
            onImprintClick = onImprintClick,
            onStartNowClick = onStartNowClick,
            nextBtnText = nextBtnText,
            description = description,
            cookieBtnText = cookieBtnText,
            dataProBtnText = dataProBtnText,
            imprintBtnText = imprintBtnText,
            imprintUrl = imprintUrl,
            dataProUrl = dataProUrl,
            portalUrl = portalUrl
        )
    }
}

/**
 * The caption uses body2 enlarged to 24 sp and, like the icon, takes the palette's textColor.
 */
@Composable
fun splashLogo(modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painterResource(R.drawable.ic_splash_logo),
            "Splash Logo",
            modifier = Modifier.wrapContentSize(),
            tint = LocalAppColors.current.textColor
        )
        Text(
            translate("Entertainment"),
            modifier = Modifier.wrapContentSize(),
            style = LocalAppTypography.current.body2.copy(
                color = LocalAppColors.current.textColor,
                fontSize = 24.sp
            )
        )
    }
}

@Composable
fun ctaButton(
    text: String,
    onClick: () -> Unit,
) {
    // The Int overload of RoundedCornerShape takes a percentage of the shape's size, so the
    // resource value is read as percent, not dp.
    val buttonShape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.buttonColor)

    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = buttonShape,
        colors = buttonColors
    ) {
        BackButtonContent(text)
    }
}
