package app.ui.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/** The painter of an option's icon, loaded from the address [icon] names; empty while it loads or when it fails. */
@Composable
fun rememberIconPainter(icon: String?): Painter = rememberAsyncImagePainter(model = icon)
