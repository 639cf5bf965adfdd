/*
 * Defines the app's Material type scale from one font family made of a regular and a bold font,
 * then gives the screens extra names that read those same styles. Each alias is a getter on
 * Typography that returns one of its fields, so it follows whatever Typography it is called on.
 */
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
 * Only Normal and Bold fonts are supplied, so Compose picks one of these two for any other weight.
 * Line height is set only on h6, subtitle1 and subtitle2 (14sp) and on body2 (24sp); the rest keep
 * the default. Sizes do not follow the h-number: h1 is 16sp while h3 and body1 are 20sp.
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

/*
 * The other names the screens use for the styles above: the role names of the older type scale
 * (Headline became h5, Title h6, Subheading subtitle1) and of Material 3's scale, each at its
 * Material 2 counterpart; a plain text style is body1, Text's default.
 */
val Typography.body get() = body1
val Typography.textStyle get() = body1
/**
 * headline and priceStyle both return h5, 14sp bold, so a change to h5 above changes both.
 */
val Typography.headline get() = h5
val Typography.priceStyle get() = h5
val Typography.title get() = h6
val Typography.titleStyle get() = h6
val Typography.buttonStyle get() = button
val Typography.subtitle get() = subtitle1
val Typography.subtitleStyle get() = subtitle1
val Typography.label get() = button
/**
 * displayLarge is h1 at 16sp, which is smaller than displaySmall's h3 at 20sp.
 */
val Typography.displayLarge get() = h1
val Typography.displaySmall get() = h3
/**
 * headlineLarge is h4, 14sp normal, the same size as headline's h5 but not bold.
 */
val Typography.headlineLarge get() = h4
val Typography.titleLarge get() = h6
val Typography.titleSmall get() = subtitle2
val Typography.bodySmall get() = caption
val Typography.labelLarge get() = button
