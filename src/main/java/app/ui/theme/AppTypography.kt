package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ro.orange.games.R

/**
 * Both fonts form one family keyed by weight, so Bold styles resolve to font_bold and Normal
 * styles to font_regular.
 */
val Typography = FontFamily(
    Font(R.font.font_regular, FontWeight.Normal),
    Font(R.font.font_bold, FontWeight.Bold)
).let { fontFamily ->
    Typography(
        defaultFontFamily = fontFamily,
        h1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        h2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        h3 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        h4 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        h5 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
        h6 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        ),
        subtitle1 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            lineHeight = 14.sp
        ),
        subtitle2 = TextStyle(
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            lineHeight = 14.sp
        ),
        body1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        body2 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            lineHeight = 24.sp
        ),
        button = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
        overline = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
    )
}
