/*
 * Shows the state for having no active subscriptions: a sad-emoji icon, a title and a description
 * stacked 10dp apart in a horizontally centred column, and optionally a full-width button. The
 * alignment of both texts follows the ambient placeholder configuration. When shown, the button
 * passes an OpenFileAction carrying redirectionUrl to the caller's onClick.
 */
package account

import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import app.ui.theme.appColors as themeColors
import app.ui.theme.appTypography as themeTypography
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import app.ui.action.OpenFileAction
import ro.orange.games.R
import app.pages.UiDefaults.placeholderProvider as LocalPlaceholder

@Composable
internal fun EmptyStateContent(
  showButton: Boolean = false,
  onClick: ((PendingMessage) -> Unit)? = null,
  redirectionUrl : String = ""
) {
  // A null configuration, or any contentAlign other than exactly "center", falls back to start
  // alignment for both texts.
  val configuration = LocalPlaceholder.current
  val align = if (configuration?.contentAlign == "center") TextAlign.Center else TextAlign.Start
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 16.dp, bottom = 16.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Icon(painter = painterResource(id = R.drawable.ic_sad_emoji), contentDescription = "", tint = themeColors().iconTint)
    Text(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(R.string.noActiveSubscriptions),
      style = themeTypography().h1.copy(
        textAlign = align,
        color = themeColors().titleText,
        fontSize = 15.sp,
      ),
    )
    Text(
      modifier = Modifier.fillMaxWidth(),
      text = stringResource(R.string.subscribeNowDescription),
      style = themeTypography().h4.copy(
        textAlign = align,
        color = themeColors().descriptionText,
        fontSize = 13.sp,
      ),
    )
    // With showButton true but onClick left null, the button still renders, but a tap does nothing
    // because of the safe call.
    if (showButton) {

      // The action is built with an empty first argument and the given redirectionUrl, which
      // itself defaults to empty; the label comes from ButtonContentHolder's shared discover
      // content.
      Button(onClick = {onClick?.invoke(OpenFileAction("", redirectionUrl))},
        modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(backgroundColor = themeColors().buttonBackground),
        content = ButtonContentHolder.buttonContent
        )
    }
  }
}
