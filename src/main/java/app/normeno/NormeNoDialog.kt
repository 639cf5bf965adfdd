/*
 * Renders a confirm-style dialog for a DynamicField by filling the slots of
 * DialogLayouts.showConfirmDialog with title, message and button content. The title slot stacks a
 * small close button above the bold, centered title. The content slot shows the status message
 * only when one is set, and the confirm button shows the positive button text. The onDismiss
 * callback is wired both to the dialog's dismiss request and to the close button, while onConfirm
 * is wired only to the confirm button. Colors and text styles come from the UiDefaults composition
 * providers and are read on each composition.
 */
package app.normeno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.login.DynamicField
import app.pages.UiDefaults
import app.ui.structure.DialogLayouts
import app.ui.structure.Orientation
import app.ui.text.scaledSp
import app.util.AppUtils
import ro.orange.games.R

/**
 * Shows the multi-auth dialog for [dynamicField].
 */

@Composable
fun showNormeNoDialog(dynamicField: DynamicField,
                        onDismiss: () -> Unit,
                        onConfirm: () -> Unit
) {
                            // The outer modifier insets the dialog 16dp on the left and right and
                            // 24dp above and below. The buttons are stacked vertically, and the
                            // dialog shape has 2dp rounded corners.
                            DialogLayouts.showConfirmDialog(
                                onDismissRequest = onDismiss,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = 16.dp,
                                        vertical = 24.dp
                                    ),
                                title = {
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(24.dp),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // Shares onDismiss with the dialog's dismiss request, so
                                        // the close icon and the dismiss request report through
                                        // one callback. The 24dp box minus 5dp padding on each
                                        // side leaves 14dp for the icon.
                                        IconButton(
                                            onClick = onDismiss,
                                            modifier = Modifier
                                                .width(24.dp)
                                                .height(24.dp)
                                                .padding(5.dp)
                                        ) {
                                            // CloseIconContent is called with the field, and its
                                            // result is invoked at once to emit the icon inside
                                            // the button.
                                            CloseIconContent(dynamicField)()
                                        }
                                        Spacer(modifier = Modifier.height(16.dp))
                                        // The title uses h3 at weight 700, centered. Like the
                                        // other texts in this dialog, its string goes through
                                        // AppUtils.resolveStringOverride.
                                        Text(
                                            text = AppUtils.resolveStringOverride(dynamicField.title),
                                            style = UiDefaults.freshStateProvider.current.h3.copy(
                                                color = UiDefaults.colorPaletteProvider.current.dialogText,
                                                fontWeight = FontWeight(700),
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                },
                                content = {
                                    dynamicField.statusMessage?.let {
                                        // When statusMessage is null, the let block is skipped and
                                        // the content slot emits nothing, leaving only the title
                                        // and the buttons.
                                        Text(
                                            text = AppUtils.resolveStringOverride(it),
                                            style = UiDefaults.freshStateProvider.current.h4.copy(
                                                color = UiDefaults.colorPaletteProvider.current.dialogText,
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                },
                                confirmButton = {
                                    Button(
                                        onClick = onConfirm,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(38.dp),
                                        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = UiDefaults.colorPaletteProvider.current.ctaBackground
                                        ),
                                        contentPadding = PaddingValues(bottom = 1.dp)
                                    ) {
                                        // The enclosing button's contentPadding replaces the
                                        // default padding with 1dp at the bottom only. Its corner
                                        // comes from an integer resource read as a percentage,
                                        // because RoundedCornerShape with an Int takes percent
                                        // rather than dp.
                                        Text(
                                            text = AppUtils.resolveStringOverride(dynamicField.positiveButtonText),
                                            style = UiDefaults.freshStateProvider.current.h4.copy(
                                                color = UiDefaults.colorPaletteProvider.current.ctaText,
                                                fontSize = scaledSp(11),
                                                fontWeight = FontWeight.Bold
                                            )
                                        )
                                    }
                                },
                                dismissButton = NormeNoDialogLambdas.secondaryButton,
                                orientation = Orientation.VERTICAL,
                                shape = RoundedCornerShape(2.dp),
                                borderColor = UiDefaults.colorPaletteProvider.current.dialogBorder,
                                containerColor = UiDefaults.colorPaletteProvider.current.dialogBackground,
                            )
}
