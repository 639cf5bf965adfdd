/*
 * Builds a newsletter sign-up dialog over a full-screen scrim and hands the typed email to the
 * caller. All text comes from string resources. The email lives in one remembered state, which is
 * read by the text field, its hint, the confirm button's enabled check and the button's click
 * handler. Confirm passes the current email to onConfirmBtnClicked and is enabled only when the
 * text matches Patterns.EMAIL_ADDRESS. The close icon calls onCancelBtnClicked, and a dismiss
 * request sends a DismissedMessage to onSubmitted when one is given. DrawBackground supplies the
 * dialog's backdrop image with a vertical gradient over it.
 */
package app.dataprotection

import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.SerializationUtils
import components.FooterText
import design.AppDialog
import app.ui.structure.Orientation as ButtonsOrientation
import messages.PendingMessage
import notices.DismissedMessage

/**
 * Keeps only the typed email as state and leaves what happens after confirm, cancel or dismiss to
 * the caller; a null footerText renders an empty footer.
 */
@Composable
fun NewsletterContent(
    footerText: String? = null,
    onConfirmBtnClicked: (String) -> Unit,
    onCancelBtnClicked: () -> Unit,
    onSubmitted: ((PendingMessage) -> Unit)? = null
) {
    // Resolved on every composition, so the strings follow the current locale and resources.
    val card = stringResource(ro.orange.games.R.string.newsLetterTitle)
    val description = stringResource(ro.orange.games.R.string.newsLetterDesc)
    val emailLabel = stringResource(ro.orange.games.R.string.newsLetterEmail)
    val emailHint = stringResource(ro.orange.games.R.string.newsLetterEmailHint)
    val positiveButtonText = stringResource(ro.orange.games.R.string.newsLetterPositiveBTN)
    // Remembered so the typed email survives recomposition; it starts empty, so the hint shows and
    // the confirm button starts disabled.
    val email = remember { mutableStateOf("") }
    // Shared by the field label and the hint; inputStyle is derived from it so typed text keeps
    // the same size and font, adding only bold weight and start alignment.
    val hintStyle = SerializationUtils.getLocalTypography().h4.copy(
        color = SerializationUtils.getLocalColors().bodyText
    )
    val inputStyle = hintStyle.copy(
        color = SerializationUtils.getLocalColors().bodyText,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
    // Full-size scrim behind the dialog, which is pinned to the bottom centre with 16dp side, 12dp
    // top and 24dp bottom padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SerializationUtils.getLocalColors().scrim)
    ) {
        // Keyed on onSubmitted, so a new lambda is made only when the caller passes a different
        // callback; with null, a dismiss request does nothing.
        AppDialog(
            onDismissRequest = remember(onSubmitted) {
                { onSubmitted?.invoke(DismissedMessage(false)) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 12.dp, 16.dp, 24.dp)
                .align(Alignment.BottomCenter),
            title = {
                Column {
                    // The close icon goes straight to onCancelBtnClicked rather than through
                    // onDismissRequest, so onSubmitted is not called from here.
                    IconButton(
                        onClick = onCancelBtnClicked,
                        modifier = Modifier
                            .align(Alignment.End)
                            .size(24.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null
                        )
                    }
                    Spacer(modifier = Modifier.height(55.dp))
                    Text(
                        text = card,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = SerializationUtils.getLocalTypography().h4.copy(
                            color = SerializationUtils.getLocalColors().titleText,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            },
            content = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = description,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 12.dp),
                        style = SerializationUtils.getLocalTypography().h5.copy(
                            color = SerializationUtils.getLocalColors().bodyText,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    )
                    // Every edit is written unfiltered; the remembered lambda needs no key because
                    // the state it captures is itself remembered for the life of this composable.
                    BasicTextField(
                        value = email.value,
                        onValueChange = remember {
                            { value: String -> email.value = value }
                        },
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .fillMaxWidth(),
                        textStyle = inputStyle,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        cursorBrush = SolidColor(SerializationUtils.getLocalColors().cursor),
                        decorationBox = { innerTextField ->
                            Column {
                                // The label stays above the field whether or not text is entered,
                                // unlike the hint below it.
                                Text(
                                    text = emailLabel,
                                    style = hintStyle
                                )
                                // Hint and field share one Box, so the hint sits under the cursor
                                // and disappears with the first typed character.
                                Box {
                                    if (email.value.isEmpty()) {
                                        Text(
                                            text = emailHint,
                                            style = hintStyle
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        }
                    )
                }
            },
            footer = {
                FooterText(
                    modifier = Modifier.padding(vertical = 16.dp),
                    text = footerText ?: ""
                )
            },
            buttons = {
                Button(
                    onClick = remember(onConfirmBtnClicked) {
                        { onConfirmBtnClicked(email.value) }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp),
                    enabled = email.value.isNotEmpty() &&
                        Patterns.EMAIL_ADDRESS.matcher(email.value).matches(),
                    shape = RoundedCornerShape(integerResource(ro.orange.games.R.integer.ctaCornerRadius)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = SerializationUtils.getLocalColors().buttonBackground
                    ),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // Label of the confirm button. Its click reads email.value when clicked, not
                    // when the lambda was remembered. It stays disabled for an empty field or text
                    // with no @ part, since either fails Patterns.EMAIL_ADDRESS.
                    Text(
                        text = positiveButtonText
                    )
                }
            },
            buttonsOrientation = ButtonsOrientation.VERTICAL,
            backgroundColor = SerializationUtils.getLocalColors().dialogBackground,
            background = { DrawBackground() }
        )
    }
}

/**
 * Backdrop for the dialog: the news_letter_bg drawable with Crop scaling, which keeps its aspect
 * ratio, fills the bounds and cuts off whatever overflows.
 */
@Composable
fun DrawBackground() {
    val startColor = SerializationUtils.getLocalColors().gradientStart
    val endColor = SerializationUtils.getLocalColors().gradientEnd
    // Remembered per colour pair, so the draw lambda is rebuilt only when theme colours change.
    // drawContent runs first, so the gradient (startColor at top, endColor at bottom) is painted
    // over the image. The image therefore shows only where those colours are translucent.
    val drawGradient: ContentDrawScope.() -> Unit = remember(startColor, endColor) {
        {
            drawContent()
            drawRect(Brush.verticalGradient(listOf(startColor, endColor)))
        }
    }
    Image(
        painter = painterResource(ro.orange.games.R.drawable.news_letter_bg),
        contentDescription = "",
        modifier = Modifier
            .fillMaxSize()
            .drawWithContent(drawGradient),
        contentScale = ContentScale.Crop
    )
}
