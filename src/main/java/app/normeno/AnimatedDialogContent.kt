/*
 * Cross-fades a button label and a loading indicator inside a row, driven by a single loading
 * flag.
 */
package app.normeno

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.login.DynamicField
import app.pages.UiDefaults
import app.util.AppUtils

@Composable
fun RowScope.AnimatedDialogContent(
    item: DynamicField,
    isLoadingState: Boolean
) {
    // Switches between the button label and the loading indicator
    AnimatedVisibility(visible = !isLoadingState) {
        Text(
            text = AppUtils.resolveStringOverride(item.positiveButtonText),
            style = UiDefaults.freshStateProvider.current.h4.copy(color = UiDefaults.colorPaletteProvider.current.ctaText)
        )
    }
    // Visible exactly when the label is hidden, so one of the two is always the target to appear.
    AnimatedVisibility(visible = isLoadingState, content = LoadingIndicatorLambdas.loadingLambda)
}
