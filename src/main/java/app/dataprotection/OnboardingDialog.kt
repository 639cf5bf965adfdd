/*
 * Builds and shows an onboarding dialog whose title, subtitle and three steps come from string
 * resources, with placeholders filled in before the dialog is composed. The third step becomes an
 * annotated string in which the FAQ text is coloured and tagged. Its clickable text looks up that
 * tag at the tapped offset and sends an OpenPathAction through onAction. Dismissing the dialog,
 * tapping the close icon and pressing the single button each only call onClose.
 */
package app.dataprotection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.structure.Orientation as ButtonsOrientation
import app.ui.structure.DialogLayouts.showConfirmDialog as ConfirmDialog
import messages.PendingMessage
import app.ui.action.OpenPathAction
import app.pages.UiDefaults
import app.ui.text.scaledSp as fontSizeOf
import java.util.Locale
import ro.orange.games.R

/**
 * Onboarding dialog with the app logo, a title, the setup steps and a link to the FAQ.
 */

@Composable 
fun showOnboardingDialog(onClose: () -> Unit = {}, onAction: ((PendingMessage) -> Unit)? = null){
    val onboardingDialogButton = stringResource(R.string.gameOnBoardingDialogButton)
    val context = LocalContext.current
    // Every #APP in the title template becomes the app_name string, and the subtitle's #PLAN
    // always becomes the fixed word Games.
    val fileTitle = stringResource(R.string.gameOnBoardingDialogTitle).replace("#APP", context.getString(R.string.app_name))
    val fileHint = stringResource(R.string.gameOnBoardingDialogSubTitle).replace("#PLAN", "Games")
    val step1 = stringResource(R.string.step1)
    val step2 = stringResource(R.string.step2)
    val step3 = stringResource(R.string.step3)
    val pagesInfoFaq = stringResource(R.string.FAQ)

    // The search for the FAQ text inside step three ignores case, using the default locale. The
    // offset it finds is then applied to the original step3, and it is -1 when the FAQ text does
    // not occur.
    val idx = step3.lowercase(Locale.getDefault()).indexOf(pagesInfoFaq.lowercase(Locale.getDefault()), 0)

    // Highlights the FAQ part of step three and tags it; falls back to plain text if that fails
    val accentColor = UiDefaults.colors.accent
    // The span runs from idx up to idx plus the FAQ length. For example, a 3-character FAQ text
    // found at 20 gives the range 20 to 23, and that same range carries both the accent colour and
    // the pages_info_faq tag.
    val leadingTargetBold = runCatching {
        buildAnnotatedString {
            append(step3)
            addStyle(
                style = SpanStyle(color = accentColor),
                start = idx,
                end = idx + pagesInfoFaq.length
            )
            addStringAnnotation(
                tag = "pages_info_faq",
                annotation = pagesInfoFaq,
                start = idx,
                end = idx + pagesInfoFaq.length
            )
        }
    }.getOrElse {
        // This fallback carries no annotation, so taps on step three then trigger nothing.
        buildAnnotatedString {
            append(step3)
        }
    }

    // Container and content colours come from UiDefaults, and the single confirm button is stacked
    // vertically.
    ConfirmDialog(
        onDismissRequest = { onClose() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                IconButton(
                    onClick = { onClose() },
                    modifier = Modifier.align(Alignment.End)
                ) {
                    // The close icon has no content description, so accessibility services get no
                    // label for it.
                    Icon(Icons.Default.Close, contentDescription = null)
                }
                // A height of 40dp with aspect ratio 1 gives a centred 40 by 40 box. The 14dp
                // bottom padding is applied inside that box because it follows the size modifiers.
                Image(
                    painter = painterResource(R.drawable.ic_splash_logo),
                    contentDescription = "Logo icon",
                    modifier = Modifier
                        .height(40.dp)
                        .align(Alignment.CenterHorizontally)
                        .aspectRatio(1f)
                        .padding(bottom = 14.dp)
                )
                Text(
                    fileTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    style = UiDefaults.typography.h1.copy(
                        color = UiDefaults.colors.titleText,
                        fontSize = fontSizeOf(11),
                        textAlign = TextAlign.Center
                    )
                )
            }
        },
        text = {
            val modifier =  Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = (LocalConfiguration.current.screenHeightDp * 0.6).dp)

            LazyColumn(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The list's height is capped at 60% of the screen height, for example 480dp on an
                // 800dp-tall screen, so longer text scrolls inside the dialog.
                item { Text(fileHint) }
                item { Text(step1) }
                item { Text(step2) }
                item {
                    // The handler reacts only when the tapped character offset lies inside the
                    // pages_info_faq range. It then passes an OpenPathAction built from the FAQ
                    // text to onAction, and it does nothing when onAction is null.
                    ClickableText(text = leadingTargetBold) { offset ->
                        leadingTargetBold
                            .getStringAnnotations(tag = "pages_info_faq", start = offset, end = offset)
                            .firstOrNull()
                            ?.let { onAction?.invoke(OpenPathAction(pagesInfoFaq)) }
                    }
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { onClose() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = UiDefaults.colors.accent),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                Text(
                    onboardingDialogButton,
                )
            }
        },
        orientation = ButtonsOrientation.VERTICAL,
        containerColor = UiDefaults.colors.dialogBackground,
        contentColor = UiDefaults.colors.dialogContent
    )
}
