/*
 * Shows a full-size column whose only content is the fixed title text "AccountInfoScreen" at the
 * top of the screen.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import app.pages.UiDefaults

import androidx.compose.material.Text

@Composable
fun AccountInfoScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    )
    {
        // This align call overrides the column's Start alignment for this child only. The style
        // copies body2 from UiDefaults.freshState, keeping its other settings, and sets the
        // palette's title colour, a 25sp size and centred text.
        Text("AccountInfoScreen", Modifier.align(Alignment.CenterHorizontally),
            style = UiDefaults.freshState.current.body2.copy(color = UiDefaults.colorPalette.titleText, fontSize = 25.sp, textAlign = TextAlign.Center))
    }
}
