/*
 * Builds the about screen from a UIStructure and the installed package: an "appInfo" string is
 * read from the structure's custom properties, and the version name and version code are looked up
 * from the package manager. It shows them in a centered column: the logo, a row with the labelled
 * version and build number, and then the info text. Each package lookup has its own try block. If
 * a lookup throws NameNotFoundException, its value keeps its default (an empty name, or code 0),
 * and the screen still renders.
 */
package app.about.ui

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.common.getPackageInfoCompat
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import app.pages.UiStructureProperties
import app.pages.UiDefaults
import ro.orange.games.R

@Composable
fun AboutContent(
    structure: UIStructure, modifier: Modifier = Modifier,
    key: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null,
) {
    val context = LocalContext.current
    // If the structure has no custom properties or no "appInfo" entry, the Elvis fallback leaves
    // the info text at the bottom empty.
    val appInfo = UiStructureProperties.getCustomProperties(structure)?.get("appInfo")?.asString ?: ""
    var version = ""
    try {
        val pInfo: PackageInfo = context
            .packageManager
            .getPackageInfoCompat(context.packageName)
        version = pInfo.versionName!!
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    val buildLabel = stringResource(R.string.versionLabel)
    val buildSecond = stringResource(R.string.buildLabel)
    var buildInt : Long = 0
    try {
        val pInfo: PackageInfo = context
            .packageManager
            .getPackageInfoCompat(context.packageName)
        // longVersionCode only exists from API 28 (P), so older devices fall back to the int
        // versionCode widened to Long; for example, versionCode 42 becomes 42L.
        buildInt = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    val buildVs= "$buildSecond$buildInt"
    // the result is not used
    buildVs.indexOf(":")
    val build = "$buildLabel$version"
    // the result is not used
    build.indexOf(":")
    // The displayed text joins label and value with one space: a label L and name 1.2.0 give "L
    // 1.2.0". The concatenated strings above have no space and are not displayed.
    val versionText = buildAnnotatedString {
        append(buildLabel)
        append(" ")
        append(version)
    }
    // Same pattern for the build number: with a label B and code 42 this shows "B 42", and it
    // shows "B 0" when the lookup failed.
    val buildText = buildAnnotatedString {
        append(buildSecond)
        append(" ")
        append(buildInt.toString())
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // The logo is drawn at a fixed 38 by 32 dp box, between two 24 dp gaps.
        Image(
            painter = painterResource(id = R.drawable.ic_logo),
            contentDescription = "Logo",
            modifier = Modifier.wrapContentSize().size(38.dp, 32.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row {
            // Both version texts use the palette's selected text color, while the info text below
            // uses the plain text color with 16 dp side padding.
            Text(
                text = versionText,
                style = TextStyle(color = UiDefaults.colorPaletteProvider.current.textSelected),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = buildText,
                style = TextStyle(color = UiDefaults.colorPaletteProvider.current.textSelected),
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(text = appInfo,modifier = Modifier.padding(start=16.dp,end=16.dp),
            color = UiDefaults.colorPaletteProvider.current.text,
        )
    }
}
