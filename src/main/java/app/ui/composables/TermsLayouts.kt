/*
 * Lays out a full-screen backdrop of an optional cropped image, a vertical gradient of the theme
 * background over it, and on top a row of invisible tap zones. buttonRow splits the width into up
 * to three clickable columns, each created only when its callback is given, and clickableBox makes
 * each one a full-height tappable box. Children of the Box are drawn in declaration order, so the
 * zones sit above the image and the gradient.
 */
package app.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import app.pages.UiDefaults
import app.subscription.ComposeHelper
import app.ui.theme.AppColors

@Composable
fun blurBackgroundImage(
    image: ImageBitmap?,
    onFirstClick: (() -> Unit)? = null,
    onSecondClick: (() -> Unit)? = null,
    onThirdClick: (() -> Unit)? = null
) {
    Box(modifier = Modifier
        .fillMaxSize()
        .layoutId("blurBackgroundImage")) {
        if (image != null) {
            // The painter is remembered per image, so it is recreated only when a different bitmap
            // is passed.
            val painter: Painter = remember(image) { ComposeHelper.createPainter(image, 1) }
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painter,
                contentDescription = "",
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                alpha = 1f
            )
        }
        val colors: AppColors = UiDefaults.colorPaletteProvider.current
        // Fades from the background at 40% opacity at the top to fully opaque at the bottom, so
        // the image shows through less toward the lower edge.
        val gradientBrush = Brush.verticalGradient(
            listOf(
                colors.background.copy(alpha = 0.4f),
                colors.background
            )
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(gradientBrush)
                .fillMaxSize()
        )
        buttonRow(
            modifier = Modifier.fillMaxSize(),
            onFirstClick = onFirstClick,
            onSecondClick = onSecondClick,
            onThirdClick = onThirdClick
        )
    }
}

@Composable
fun clickableBox(modifier: Modifier, onClick: () -> Unit) {
    Box(modifier = modifier.composed { clickable(onClick = onClick) }.fillMaxHeight())
}

@Composable
fun buttonRow(
    modifier: Modifier = Modifier,
    onFirstClick: (() -> Unit)? = null,
    onSecondClick: (() -> Unit)? = null,
    onThirdClick: (() -> Unit)? = null
) {
    // With no callbacks there is nothing to tap, so no Row is composed at all.
    if (onFirstClick == null && onSecondClick == null && onThirdClick == null) return
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weights are relative among the boxes present: with all three, the sides take a quarter
        // of the width each and the middle takes half; with only the first and second, weights 25
        // and 50 give one third and two thirds.
        if (onFirstClick != null)
            clickableBox(modifier = Modifier.weight(25f), onClick = onFirstClick)
        if (onSecondClick != null)
            clickableBox(modifier = Modifier.weight(50f), onClick = onSecondClick)
        if (onThirdClick != null)
            clickableBox(modifier = Modifier.weight(25f), onClick = onThirdClick)
    }
}
