/*
 * Builds a dialog that asks the user to reconfirm a purchase, using the confirm-dialog layout
 * imported as InstallDialog. It resolves the article's content type to a localized noun and fills
 * the title, price and type placeholders of the message template. It then lays out a close icon,
 * the message and two buttons in vertical orientation. The close icon, dismiss requests and the
 * lower button all call onCancelBtnClicked, and only the upper button calls onConfirmBtnClicked.
 */
package app.dataprotection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import app.ui.structure.DialogLayouts.showConfirmDialog as InstallDialog
import app.ui.structure.Orientation
import app.ui.text.fontWeightOf
import com.evtetra.business.content.models.ContentType
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/**
 * Amount and currency must arrive already formatted, because they are joined as they are; a null
 * article gives an empty title and type.
 */
@Composable
fun reconfirmPurchaseDialog(
    onConfirmBtnClicked: () -> Unit, onCancelBtnClicked: () -> Unit, article: ArticleModel?,
    amount: String, currency: String,
) {
    val contentType = article?.contentType
    // contentType is compared with each ContentType value; any other value, or a null article,
    // leaves type empty, so {type} is simply removed from the message.
    val type = when (contentType) {
        ContentType.Album.value -> stringResource(R.string.album)
        ContentType.Track.value -> stringResource(R.string.song)
        else -> ""
    }

    // Fill the {title}, {price} and {type} placeholders of the message
    var msg = stringResource(R.string.reconfirmingPurchaseDialogMsg)
    // Each replace substitutes every occurrence of its placeholder, and a missing placeholder
    // leaves msg unchanged. Order matters: a title containing "{price}" would itself be filled by
    // the next step.
    msg = msg.replace("{title}", article?.title ?: "")
    // Currency comes first with no space, so currency "$" and amount "1.99" give "$1.99".
    msg = msg.replace("{price}", "$currency$amount")
    msg = msg.replace("{type}", type)

    // Dismiss requests go to onCancelBtnClicked, the same handler used by the close icon and the
    // dismiss button.
    InstallDialog(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp, 16.dp, 16.dp),
        containerColor = UiDefaults.colorPaletteProvider.current.dialogBackground,
        contentColor = UiDefaults.colorPaletteProvider.current.dialogAccent,
        onDismissRequest = { onCancelBtnClicked() },
        title = {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // The column holds only this button, so spacedBy adds no visible gap, and
                // align(End) pushes the icon to the right edge.
                IconButton(
                    modifier = Modifier.align(Alignment.End),
                    onClick = { onCancelBtnClicked() }
                ) {
                    // Uses the same icon, description and tint as closeIconLambda, built inline
                    // here.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "Close",
                        tint = UiDefaults.colorPaletteProvider.current.secondaryText
                    )
                }
            }
        },
        text = {
            Text(
                text = msg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 24.dp),
                style = UiDefaults.typographyProvider.current.h5.copy(
                    color = UiDefaults.colorPaletteProvider.current.primaryText,
                    textAlign = TextAlign.Center
                ),
                lineHeight = 30.sp
            )
        },
        confirmButton = {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = UiDefaults.colorPaletteProvider.current.primaryButton
                ),
                shape = RoundedCornerShape(2.dp, 2.dp, 2.dp, 2.dp),
                contentPadding = PaddingValues(bottom = 1.dp),
                onClick = { onConfirmBtnClicked() }
            ) {
                // The confirm button shows the ThinkMoreTxt string and has a fixed 34dp height.
                Text(
                    text = stringResource(R.string.ThinkMoreTxt),
                    style = UiDefaults.typographyProvider.current.h2.copy(
                        color = UiDefaults.colorPaletteProvider.current.buttonText,
                        fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                    )
                )
            }
        },
        dismissButton = {
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = UiDefaults.colorPaletteProvider.current.secondaryButton
                ),
                contentPadding = PaddingValues(bottom = 1.dp),
                onClick = { onCancelBtnClicked() },
                elevation = null
            ) {
                // The dismiss button wraps its content with a 34dp minimum and no elevation, so a
                // longer skip label can grow the button instead of being held to the confirm
                // button's fixed height.
                Text(
                    text = stringResource(R.string.skip),
                    style = UiDefaults.typographyProvider.current.h2.copy(
                        color = UiDefaults.colorPaletteProvider.current.buttonText,
                        fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
                    )
                )
            }
        },
        orientation = Orientation.VERTICAL,
    )

}
