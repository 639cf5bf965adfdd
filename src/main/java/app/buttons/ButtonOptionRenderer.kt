/*
 * Renders a ButtonOption as a button styled by its variant. On tap it reports tracking, runs a
 * follow-up callback, then hands the target message to the caller. render takes its colors from
 * the palette provider, and it resolves the target with resolveTarget during composition.
 * renderButtonOption only forwards its arguments to render, turning a null subscriptionParams into
 * an empty source.
 */
package app.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analytics.AppUtils
import app.pages.UiDefaults
import androidx.compose.ui.text.font.FontWeight
import messages.PendingMessage
import ro.orange.games.R
import app.ui.text.scaledSp as fontSizeOf
import ui.render.ThrottledAction

@Composable
fun ButtonOption.render(
    onClick: ((PendingMessage) -> Unit)? = null,
    source: String,
    borderWidth: Dp = 1.dp,
    borderColor: Color = UiDefaults.colorPaletteProvider.current.buttonText,
    contentPadding: PaddingValues = PaddingValues(bottom = 1.dp),
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(38.dp),
    backgroundColor: Color = UiDefaults.colorPaletteProvider.current.accent,
    onAfterClick: (() -> Unit)? = null
) {
    // Border color: PRIMARY uses buttonOutlined and SECONDARY uses textPrimary. Since the enum has
    // three values, the else branch serves only TERTIARY, which takes the borderColor parameter.
    val sharedColor = when (type) {
        ButtonVariant.PRIMARY -> UiDefaults.colorPaletteProvider.current.buttonOutlined
        ButtonVariant.SECONDARY -> UiDefaults.colorPaletteProvider.current.textPrimary
        else -> borderColor
    }

    val border = BorderStroke(borderWidth, sharedColor)

    // Only PRIMARY uses the backgroundColor parameter. SECONDARY and TERTIARY both fill with the
    // palette's buttonOutlined, whatever is passed.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = when (type) {
            ButtonVariant.PRIMARY -> backgroundColor
            ButtonVariant.SECONDARY -> UiDefaults.colorPaletteProvider.current.buttonOutlined
            ButtonVariant.TERTIARY -> UiDefaults.colorPaletteProvider.current.buttonOutlined
        }
    )

    // PRIMARY and TERTIARY take borderColor for their text, so TERTIARY's text and border share
    // one color. SECONDARY uses textPrimary for both its border and its text.
    val textColor = when (type) {
        ButtonVariant.PRIMARY -> borderColor
        ButtonVariant.SECONDARY -> UiDefaults.colorPaletteProvider.current.textPrimary
        ButtonVariant.TERTIARY -> borderColor
    }

    // resolveTarget reads a CompositionLocal, so it must run here and not inside the click lambda.
    // A tap therefore sends the target from the latest composition.
    val selected: PendingMessage = resolveTarget(source)


    Button(
        onClick = ThrottledAction {
            // Tracking fires only when hasCategoryAndAction is true. Any null category, action or
            // label is then sent as an empty string.
            clickTracker?.takeIf { it.hasCategoryAndAction() }?.let { ct ->
                AppUtils.dispatch(
                    AppUtils.publicationsProvider.trackBannerClick(
                        ct.category ?: "",
                        ct.action ?: "",
                        ct.label ?: ""
                    )
                )
            }
            // onAfterClick runs before the target is delivered. When onClick is null, a tap only
            // tracks and runs this callback.
            onAfterClick?.invoke()
            onClick?.invoke(selected)

        },
        modifier = modifier,
        elevation = null,
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        border = border,
        colors = colors,
        contentPadding = contentPadding
    )
    {
        // When text is null, the button is drawn empty but stays clickable.
        text?.let {
            Text(
                text = it,
                style = UiDefaults.freshStateProvider.current.h4.copy(
                    textColor,
                    fontSize = fontSizeOf(11),
                    fontWeight = FontWeight.Bold
                )
            )
        }

    }

}

/**
 * Draws [option] as a banner button: the tap is tracked and its target goes to [onAction];
 * [subscriptionParams] name the subscription content it leads to. [onClick] runs first.
 */
@Composable
fun renderButtonOption(
    option: ButtonOption,
    onAction: ((PendingMessage) -> Unit)?,
    subscriptionParams: String?,
    borderWidth: Dp = 1.dp,
    borderColor: Color = UiDefaults.colorPaletteProvider.current.buttonText,
    contentPadding: PaddingValues = PaddingValues(bottom = 1.dp),
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(38.dp),
    backgroundColor: Color = UiDefaults.colorPaletteProvider.current.accent,
    onClick: (() -> Unit)? = null
) = option.render(
    onAction, subscriptionParams.orEmpty(), borderWidth, borderColor, contentPadding, modifier,
    backgroundColor, onClick
)
