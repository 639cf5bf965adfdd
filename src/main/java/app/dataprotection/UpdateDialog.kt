/*
 * Shows a dialog asking the user to update the app, with wording chosen by whether the
 * VersionUpdate is forced. The header, message and confirm button are built as separate composable
 * lambdas and handed to DialogLayouts.showConfirmDialog, which arranges them with a vertical
 * button layout and palette colors. The dialog's dismiss request is given NoOpCallback, so only
 * the button and close icon call back to the caller. A forced update offers just the confirm
 * button, while an optional one also shows a close icon wired to the cancel callback.
 */
package app.dataprotection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.update.VersionUpdate
import app.pages.UiDefaults
import app.ui.structure.Orientation as ButtonsOrientation
import app.ui.structure.DialogLayouts
import ro.orange.games.R

@Composable
fun showUpdateDialog(
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    versionUpdate: VersionUpdate
) {

    val title = if (versionUpdate.forceUpdate) {
        stringResource(R.string.forceUpdateTitle)
    } else {
        stringResource(R.string.updateTitle)
    }

    // The message is chosen first and only then has the "version_nmbr" placeholder replaced, so
    // both variants get the version name, and a null versionName simply removes the placeholder.
    val message = if (versionUpdate.forceUpdate) {
        stringResource(R.string.forceUpdateDescription)
    } else {
        stringResource(R.string.updateDescription)
    }.replace("version_nmbr", versionUpdate.versionName ?: "")


    // Applied to the whole dialog through showConfirmDialog, giving 16dp on the sides and 24dp at
    // the top and bottom.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)

    // The outer column is start-aligned so the close button can align itself to the end on its
    // own, while the inner column centers the logo and title.
    val header: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            // A forced update cannot be dismissed, so the close button is only shown otherwise
            if (!versionUpdate.forceUpdate) {
                // This is the only place onCancelBtnClicked can be triggered.
                IconButton(
                    onClick = { onCancelBtnClicked() },
                    modifier = Modifier
                        .align(Alignment.End)
                        .size(30.dp)
                ) {
                    CloseIconContent()
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding comes after height and aspectRatio, so it sits inside the 40dp by 40dp
                // box and leaves the logo about 26dp of height to draw in.
                Image(
                    painterResource(R.drawable.ic_splash_logo),
                    "Logo icon",
                    modifier = Modifier
                        .height(40.dp)
                        .aspectRatio(1f)
                        .padding(bottom = 14.dp)
                )

                Text(
                    text = title,
                    style = UiDefaults.freshStateProvider.current.h3.copy(
                        color = UiDefaults.colorPaletteProvider.current.dialogTitle,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp)
                )
            }
        }
    }

    val content: @Composable () -> Unit = {
        Text(
            text = message,
            style = UiDefaults.freshStateProvider.current.h4.copy(
                color = UiDefaults.colorPaletteProvider.current.dialogDescription,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        )
    }

    // RoundedCornerShape with an Int takes a percentage of the shorter side, so with the 34dp
    // height a resource value of 50 gives a 17dp radius, a full pill shape.
    val button: @Composable () -> Unit = {
        Button(
            onClick = { onConfirmBtnClicked() },
            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = UiDefaults.colorPaletteProvider.current.ctaBackground
            ),
            contentPadding = PaddingValues(bottom = 1.dp),
        ) {
            Text(text = stringResource(R.string.updateButton))
        }
    }

    // NoOpCallback is passed as the dismiss handler, so a dismiss request does nothing here.
    DialogLayouts.showConfirmDialog(
        onDismissRequest = NoOpCallback,
        modifier = modifier,
        title = header,
        content = content,
        confirmButton = button,
        orientation = ButtonsOrientation.VERTICAL,
        containerColor = UiDefaults.colorPaletteProvider.current.dialogBackground,
        contentColor = UiDefaults.colorPaletteProvider.current.dialogContent,
    )
}
