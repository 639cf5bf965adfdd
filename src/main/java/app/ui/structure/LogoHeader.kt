package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import messages.PendingMessage
import app.pages.UiDefaults.colorPaletteProvider as LocalTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.TopAppBar
import evtetra.artifact.rendering.ui.model.UIStructure

// The theme's darkTheme flag ("true") selects the dark logo variant.
@Composable
fun LogoHeader(
    modifier: Modifier = Modifier,
    showSearch: Boolean = false,
    onAction: (PendingMessage) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalTheme.current
    // Only the exact string "true" matches; any other value selects the light logo.
    val logoDrawable = if (theme.darkTheme == "true") "ic_logo_dark" else "ic_logo"
    // The name lookup is cached per drawable name; getIdentifier returns 0 for a missing drawable,
    // which painterResource cannot load.
    val logoRes = remember(logoDrawable) {
        context.resources.getIdentifier(logoDrawable, "drawable", context.packageName)
    }

    // The background comes before the padding, so it fills the whole HeaderHeight, and the 12dp
    // top padding is taken from that height.
    Row(
        modifier = modifier
            .height(HeaderHeight)
            .background(theme.backgroundColor)
            .padding(start = 16.dp, end = 16.dp, top = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The requested 100dp is capped by the row's height left after the top padding.
        Image(
            painter = painterResource(logoRes),
            contentDescription = "Logo",
            modifier = Modifier.wrapContentWidth().height(100.dp),
        )
        Row {
            // The spacer only exists with search, so without it the profile button sits flush at
            // the end.
            if (showSearch) {
                SearchButton(onAction = onAction)
                Spacer(modifier = Modifier.width(10.dp))
            }
            ProfileButton(onAction = onAction)
        }
    }
}

/**
 * 📦 renderSlotBox - Generic Slot Holder
 *
 * Renders a slot region at least 56.dp wide with 16.dp horizontal padding,
 * its content aligned to the center end.
 * If `isVisible` is false, renders a 56.dp wide spacer instead.
 *
 * Used by `renderLogoHeader()` layouts for the trailing slot.
 *
 * @param isVisible Whether to render the slot or occupy space with a Spacer
 * @param content Optional composable content shown if visible
 */
@Composable
fun renderSlotBox(
    isVisible: Boolean,
    content: (@Composable () -> Unit)?,
) {
    if (isVisible) {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 56.dp)
                .padding(start = 16.dp, end = 16.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // A visible slot with null content still takes its minimum 56.dp width, padding
            // included.
            content?.invoke()
        }
    } else {
        // The hidden slot keeps the slot's 56.dp minimum width, so the other children don't shift
        // when `isVisible` changes.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(56.dp))
    }
}

/**
 * 📦 renderTopBarTitle
 * Renders a TopAppBar whose title is the substructure named "topBarTitleStructure", if present.
 */
@Composable
fun renderTopBarTitle(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    value: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
) {
    TopAppBar(
        title = {
            val titleStructure = structure.substructures.find { it.name == "topBarTitleStructure" }
            titleStructure?.let {
                // `value` and `onClick` are passed through unchanged.
                renderStructure(it, value = value, onClick = onClick)
            }
        },
        modifier = modifier,
    )
}

/**
 * ✅ renderLogoHeader
 *
 * Composable that renders a flexible logo header with optional slots and alignment style.
 * Supports both centered and start-aligned layouts with custom leading/center/trailing views.
 *
 * @param modifier Optional modifier for styling the header row
 * @param alignment "center" renders the centered layout, other values the start-aligned one
 * @param horizontalArrangement Horizontal arrangement of the row content
 * @param verticalAlignment Vertical alignment of row content
 * @param showTrailing Whether the trailing slot is visible
 * @param showLeadingSpacer Whether a spacer follows the leading slot (centered layout only)
 * @param leading Optional custom leading composable
 * @param center Optional custom center composable (default = app logo)
 * @param trailing Optional custom trailing composable
 */
@Composable
fun renderLogoHeader(
    modifier: Modifier = Modifier.fillMaxWidth().height(56.dp).padding(start = 16.dp),
    alignment: String = "center",
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    showTrailing: Boolean = true,
    showLeadingSpacer: Boolean = true,
    leading: @Composable (() -> Unit)? = null,
    center: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    if (alignment == "center") {
        // Only the exact, case-sensitive string "center" selects this layout. `showLeadingSpacer`
        // is not used by the other layout.
        renderCenteredLogo(modifier, horizontalArrangement, verticalAlignment, showTrailing, showLeadingSpacer, leading, center, trailing)
    } else {
        renderLogoStack(modifier, horizontalArrangement, verticalAlignment, showTrailing, leading, center, trailing)
    }
}

/**
 * ✅ Inline centered logo layout.
 */
@Composable
fun renderCenteredLogo(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    showTrailing: Boolean = true,
    showLeadingSpacer: Boolean = true,
    leading: @Composable (() -> Unit)? = null,
    center: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // The lookup runs once per entry into composition, not on recomposition. It happens even when
    // `center` is given, because the logo may be needed if `center` later becomes null.
    val logoRes = remember { context.resources.getIdentifier("ic_logo", "drawable", context.packageName) }

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        // This box is always emitted, even with no `leading`, so the logo keeps the same offset.
        // With the default modifier, leading content starts 16 + 16 = 32.dp from the row's start.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 56.dp)
                .padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            leading?.invoke()
        }
        if (showLeadingSpacer) {
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.dp))
        }
        center?.invoke()
        // Fall back to the app logo when no center content is given
        if (center == null) {
            Image(painter = painterResource(logoRes), contentDescription = "Logo", modifier = Modifier.width(38.dp).height(32.dp))
        }
        // This spacer is always present, whatever `showLeadingSpacer` is.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.dp))
        renderSlotBox(showTrailing, trailing)
    }
}

/**
 * ✅ Start-aligned logo layout: leading slot and center content grouped in an inner row, trailing slot after it.
 */
@Composable
fun renderLogoStack(
    modifier: Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    showTrailing: Boolean = true,
    leading: @Composable (() -> Unit)? = null,
    center: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val logoRes = remember { context.resources.getIdentifier("ic_logo", "drawable", context.packageName) }

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        // The inner row groups the leading slot and the logo. The outer row then has two children,
        // so with `SpaceBetween` the group sits at the start and the trailing slot at the end.
        Row {
            if (leading != null) {
                // Unlike the centered layout, no space is reserved when `leading` is null, so the
                // logo sits right at the row's start padding.
                Box(
                    modifier = Modifier.defaultMinSize(minWidth = 56.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    leading()
                }
            }
            center?.invoke()
            // Fall back to the app logo when no center content is given
            if (center == null) {
                Image(painter = painterResource(logoRes), contentDescription = "Logo", modifier = Modifier.width(38.dp).height(32.dp))
            }
        }
        renderSlotBox(showTrailing, trailing)
    }
}

/** Height of the logo header row: the standard app bar height. */
internal val HeaderHeight = 56.dp
