package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.rememberAsyncImagePainter

/** A painter that loads the image at this address (coil). */
@Composable
fun String.getImagePainter(): Painter = rememberAsyncImagePainter(this)
