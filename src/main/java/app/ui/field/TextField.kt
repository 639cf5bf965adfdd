/*
 * Provides two composable text fields that read the current I18n value and pass it, with all their
 * arguments, to matching content composables. The plain field takes an event transform and an
 * optional handler. The icon field takes leading and trailing icons and a separate click callback
 * for each event type.
 */
package app.ui.field

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun StyledTextField(
    value: Any?,
    labelKey: String,
    modifier: Modifier = Modifier,
    onUiEvent: (UiEvent) -> UiEvent = FieldPainter.DefaultTransform,
    onEvent: ((UiEvent) -> Unit)? = null,
    valueAlignment: ValueAlignment = ValueAlignment.Center,
    corners: Corners = Corners.None,
    weight: Float = 1f,
    theme: FieldTheme? = null,
    maxLines: Int = 1
) {
    // The value comes from the nearest provider of LocalI18n in the composition.
    val i18n = LocalI18n.current
    StyledTextFieldContent(
        value, labelKey, i18n, modifier, onUiEvent, onEvent,
        valueAlignment, corners, weight, theme, maxLines
    )
}

/**
 * When swapTrailing is not given, it takes the value of trailingIcon.
 */
@Composable
fun StyledTextFieldWithIcons(
    value: Any?,
    labelKey: String,
    modifier: Modifier = Modifier,
    leadingIcon: IconPainter? = null,
    trailingIcon: IconPainter? = null,
    swapTrailing: IconPainter? = trailingIcon,
    onLeadingClick: ((UiEvent.FieldTapped) -> Unit)? = null,
    onTrailingClick: ((UiEvent.ToggleTapped) -> Unit)? = null,
    onSwapClick: ((UiEvent.SwapTapped) -> Unit)? = null,
    valueAlignment: ValueAlignment = ValueAlignment.Center,
    corners: Corners = Corners.None,
    weight: Float = 1f,
    theme: FieldTheme? = null,
    maxLines: Int = 1,
) {
    val i18n = LocalI18n.current
    StyledTextFieldWithIconsContent(
        value, labelKey, i18n, modifier, leadingIcon, trailingIcon,
        swapTrailing, onLeadingClick, onTrailingClick, onSwapClick,
        valueAlignment, corners, weight, theme, maxLines
    )
}
