package app.dataprotection

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.ui.structure.Orientation
import app.ui.structure.DialogLayouts.showConfirmDialog
import app.util.AppUtils
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.PurchaseOption
import ro.orange.games.R

// Dismissing the dialog does nothing; the caller hides it through the button callbacks
private val dismissAction: () -> Unit = {}

/**
 * Used to show partner confirmation dialog
 * @param option optional option that initiates purchase, confirmation info are placed in its attributes
 * @param onConfirmBtnClicked called when confirm action is triggered, implementation has to hide dialog itself
 * @param onCancelBtnClicked called when the close button is clicked, implementation has to hide dialog itself
 */
@Composable
fun showPurchaseOptionDialog(
    option: PurchaseOption?,
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
) {
    var doubleOptKey: String? = null
    val confirmationTexts: PartnerConfirmationInfo?
    if (option == null) {
        confirmationTexts = null
    } else {
        val doubleOptType = AttributeTypes.DOUBLE_OPT.value
        val attributes = option.attributes
        if (attributes != null) {
            // The first attribute with the double opt key wins. doubleOptKey stays null when
            // attributes are null or none match.
            val attribute = attributes.find { it.key == doubleOptType }
            if (attribute != null) {
                doubleOptKey = attribute.value
            }
        }
        // Localization keys of the texts are derived from the double opt attribute value
        confirmationTexts = PartnerConfirmationInfo(
            doubleOptKey + ".title",
            doubleOptKey + ".description",
            doubleOptKey + ".ctaText",
        )
    }

    val fillWidth = Modifier.fillMaxWidth()
    val borderColors = UiDefaults.colorPaletteProvider.current
    // The full-width dialog gets a border of width 1 in the theme colour dialogContent. The corner
    // value is derived through the composition local read here.
    val bordered = fillWidth.border(
        1.dp,
        borderColors.dialogContent,
        RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() })
    )
    val horizontalPadding = 16.dp
    // The padding is 16 on each side, 10 on top and 24 at the bottom.
    val dialogModifier = bordered.padding(horizontalPadding, 10.dp, horizontalPadding, 24.dp)
    // The same colour local is read again for each colour.
    val backgroundColors = UiDefaults.colorPaletteProvider.current
    val backgroundColor = backgroundColors.dialogBackground
    val contentColors = UiDefaults.colorPaletteProvider.current
    val contentColor = contentColors.dialogContent
    val orientation = Orientation.VERTICAL

    // Header content: a full-width column holding the close button at the top end, then an inner
    // column with the warning icon and the title.
    val headerContent: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth()) {
            // Close button in the top end corner
            val closeModifier = Modifier.align(Alignment.End).size(30.dp)
            // The click lambda is rebuilt only when onCancelBtnClicked changes. Otherwise the
            // button receives the same instance across recompositions.
            val onCloseClick = remember(onCancelBtnClicked) { CancelClickAction(onCancelBtnClicked) }
            IconButton(onCloseClick, closeModifier, content = DialogSingletons.closeIconButton)

            Column(Modifier.fillMaxWidth()) {
                // Warning icon followed by the title
                val warningIcon = ImageVector.vectorResource(R.drawable.ic_warning_dialog)
                val bottomSpacing = 14.dp
                Image(warningIcon, "Dark Icon", Modifier.fillMaxWidth().padding(bottom = bottomSpacing))
                // Without an option the lookup still runs, so the title area is always emitted.
                val titleKey = confirmationTexts?.title ?: ""
                val title = AppUtils.resolveStringOverride(titleKey)
                val titleModifier = Modifier.fillMaxWidth().padding(bottom = bottomSpacing)
                val typography = UiDefaults.freshStateProvider.current
                val titleStyle = typography.h1
                val colors = UiDefaults.colorPaletteProvider.current
                Text(
                    title, titleModifier,
                    style = titleStyle.copy(color = colors.textPrimary, fontSize = 14.sp, textAlign = TextAlign.Center)
                )
            }
        }
    }

    val descriptionContent: @Composable () -> Unit = {
        // The description key comes from the same attribute value as the title, so both
        // change together.
        val descriptionKey = confirmationTexts?.subTitle ?: ""
        val description = AppUtils.resolveStringOverride(descriptionKey)
        val descriptionModifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)
        val typography = UiDefaults.freshStateProvider.current
        val bodyStyle = typography.h4
        val colors = UiDefaults.colorPaletteProvider.current
        // The description may hold HTML markup.
        Text(
            AnnotatedString.fromHtml(description),
            descriptionModifier,
            style = bodyStyle.copy(color = colors.textSecondary, textAlign = TextAlign.Center)
        )
    }

    val positiveButtonContent: @Composable () -> Unit = {
        // The button spans the full width with a fixed height of 34.
        val buttonModifier = Modifier.fillMaxWidth().height(34.dp)
        val colors = UiDefaults.colorPaletteProvider.current
        val buttonColors = ButtonDefaults.buttonColors(backgroundColor = colors.accent)
        val shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        // Only the bottom padding is set, at 1, so the label sits near the button's
        // vertical centre.
        val contentPadding = PaddingValues(bottom = 1.dp)
        // Same caching rule as the close button: a new ConfirmClickAction is created only
        // when onConfirmBtnClicked changes.
        val onButtonClick = remember(onConfirmBtnClicked) { ConfirmClickAction(onConfirmBtnClicked) }
        Button(
            onButtonClick,
            buttonModifier,
            shape = shape,
            colors = buttonColors,
            contentPadding = contentPadding
        ) {
            ConfirmButtonContent(confirmationTexts)
        }
    }

    // The header, description and confirm button are passed in that order and laid out vertically.
    // There is no dismiss behaviour, so only the two callbacks can close it.
    showConfirmDialog(
        onDismissRequest = dismissAction,
        modifier = dialogModifier,
        title = headerContent,
        text = descriptionContent,
        confirmButton = positiveButtonContent,
        orientation = orientation,
        containerColor = backgroundColor,
        borderColor = contentColor
    )
}
