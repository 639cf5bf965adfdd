package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalUriHandler

/** Opens [url] with the system's URI handler (the browser) once, when this enters composition. */
@Composable
fun UrlEffect(url: String) {
    val uriHandler = LocalUriHandler.current
    LaunchedEffect(url) { runCatching { uriHandler.openUri(url) } }
}
