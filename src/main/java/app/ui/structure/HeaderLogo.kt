/*
 * Draws the app logo by looking up its drawable by name at runtime rather than through a compiled
 * R reference.
 */
package app.ui.structure

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** The app's logo as the headers show it (the "ic_logo" drawable, 38 by 32 dp). */
@Composable
fun HeaderLogo(modifier: Modifier = Modifier.width(38.dp).height(32.dp)) {
    val context = LocalContext.current
    // remember has no keys, so the name lookup runs once while this composable stays in the
    // composition; getIdentifier gives 0 when no drawable has that name.
    val logoRes = remember { context.resources.getIdentifier("ic_logo", "drawable", context.packageName) }
    Image(painter = painterResource(logoRes), contentDescription = "Logo", modifier = modifier)
}
