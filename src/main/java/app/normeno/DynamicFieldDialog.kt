/*
 * Shows a dynamic field as a confirm dialog: a centered column with the resolved title, then the
 * call-to-action title and the description only when they are non-null, all wrapped by the shared
 * dialog layout with the icon, confirm and dismiss lambdas from ErrorDialogLambdas. Palette colors
 * and typography are read from composition locals, so the function has to be called from inside a
 * composition.
 */
package app.normeno

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.login.DynamicField
import app.pages.UiDefaults
import app.ui.theme.SerializationUtils
import app.ui.structure.DialogLayouts
import app.util.AppUtils
import app.normeno.ErrorDialogLambdas.iconLambda
import app.normeno.ErrorDialogLambdas.placeholderLambda as confirmButtonLambda
import app.normeno.ErrorDialogLambdas.dismissButtonLambda
import app.ui.theme.body

@Composable
fun DynamicFieldDialog(dynamicField: DynamicField, onDismiss: () -> Unit) {
    // The Int overload of RoundedCornerShape takes a percent, so corners are rounded by 2 percent
    // of the shape's size.
    val containerShape = RoundedCornerShape(2)
    // Outer padding is 16dp on the sides and 24dp above and below; the inner column adds another
    // 24dp on every side.
    val containerModifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
    // Background and content colors come from the current palette and go to the dialog container,
    // apart from the text styles below.
    val backgroundColor = UiDefaults.colorPaletteProvider.current.dialogBackground
    val textColor = UiDefaults.colorPaletteProvider.current.dialogText
    DialogLayouts.showConfirmDialog(
        onDismissRequest = onDismiss,
        modifier = containerModifier,
        icon = iconLambda,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title has no textAlign, so the column centers it as a block, but a wrapped
                // title keeps start-aligned lines.
                Text(
                    text = AppUtils.resolveStringOverride(dynamicField.title),
                    style = SerializationUtils.getLocalTypography().body.copy(color = SerializationUtils.getLocalSpacing().textPrimary)
                )
                // Both spacers are drawn whatever the optional texts are, so with no CTA title and
                // no description the title is followed by 32dp of empty space.
                Spacer(Modifier.height(16.dp))
                val ctaTitle = dynamicField.ctaTitle
                if (ctaTitle != null) {
                    Text(
                        text = AppUtils.resolveStringOverride(ctaTitle),
                        textAlign = TextAlign.Center,
                        style = SerializationUtils.getLocalTypography().body.copy(color = SerializationUtils.getLocalSpacing().textPrimary)
                    )
                }
                Spacer(Modifier.height(16.dp))
                val description = dynamicField.description
                if (description != null) {
                    val annotatedDescription = buildAnnotatedString {
                        append(AppUtils.resolveStringOverride(description))
                        withStyle(
                            SpanStyle(
                                color = SerializationUtils.getLocalSpacing().textHighlight,
                                fontWeight = SerializationUtils.getLocalTypography().body.fontWeight
                            )
                        ) {
                        }
                    }
                    Text(
                        text = annotatedDescription,
                        textAlign = TextAlign.Center,
                        style = SerializationUtils.getLocalTypography().body.copy(color = SerializationUtils.getLocalSpacing().textPrimary)
                    )
                }
            }
        },
        confirmButton = confirmButtonLambda,
        dismissButton = dismissButtonLambda,
        shape = containerShape,
        containerColor = backgroundColor,
        contentColor = textColor,
    )
}
