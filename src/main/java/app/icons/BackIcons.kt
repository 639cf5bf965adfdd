package app.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import ro.orange.games.R

/** The back arrow of a left-to-right layout: it points left. */
@Composable
fun ltrBackIcon(): Painter = painterResource(R.drawable.ic_back)

/** The back arrow of a right-to-left layout: it points right. */
@Composable
fun rtlBackIcon(): Painter = painterResource(R.drawable.ic_arrow_right)
