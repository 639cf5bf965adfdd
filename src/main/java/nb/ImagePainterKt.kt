package nb

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource

/**
 * Sets colorFilter on every call: it is null unless predicate matches the current result and the
 * animation is not yet visible.
 */
@Composable
public fun <R> ImagePainterState<R>.applyAlphaColorFilter(
    // Controls when the transition should be active.
    predicate: (ImageResult) -> Boolean,
    // Passed on to the fade-in animation.
    alpha: Int,
) {
    val state = state()
    val colorFilter = if (predicate(state)) {
        // Identity color matrix, updated in place below.
        val matrix = remember {
            ColorMatrix(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f,
                )
            )
        }.values
        val animation = obtainAnimationState(alpha, state)
        if (!animation.visible.value) {
            // Apply the alpha.
            matrix[18] = animation.progress.value

            // Apply the brightness.
            val brightness = (1f - animation.fade.value) * 255
            // Offsets 4, 9 and 14 are added to red, green and blue: fade 0 adds 255, fade 1 adds
            // nothing.
            matrix[4] = brightness
            matrix[9] = brightness
            matrix[14] = brightness

            // Apply the saturation.
            val saturation = animation.saturation.value
            // The weights sum to 1, so saturation 1 gives identity rows and 0 gives three equal
            // grey rows; 0.5 sets matrix[0] to 0.6065.
            val inv = 1 - saturation
            val r = .213f * inv
            val g = .715f * inv
            val b = inv * .072f
            matrix[0] = r + saturation
            matrix[1] = g
            matrix[2] = b
            matrix[5] = r
            matrix[6] = g + saturation
            matrix[7] = b
            matrix[10] = r
            matrix[11] = g
            matrix[12] = b + saturation

            ColorFilter.colorMatrix(ColorMatrix(matrix))
        } else {
            // No color filter is needed once the image is fully visible.
            null
        }
    } else {
        null
    }

    this.colorFilter = colorFilter
}

/**
 * Sets the painter of this [ImagePainterState].
 * In inspection mode with a non-zero [previewPlaceholder], the painter is loaded from that
 * resource id; otherwise it is taken from the current [ImageResult].
 */
@Composable
public fun <R> ImagePainterState<R>.applyContentScale(
    previewPlaceholder: Int = 0,
) {
    val inspectionMode = LocalInspectionMode.current
    // A resource id of 0 means no placeholder.
    val scale = if (inspectionMode && previewPlaceholder != 0) {
        painterResource(previewPlaceholder)
    } else {
        // Keyed on the result, so the painter is only re-read when the result changes.
        remember(state()) {
            when (val state = state()) {
                is ImageResult.Loading -> state.placeholder
                is ImageResult.Success -> state.contentScale
                is ImageResult.Error -> state.contentScale
                else -> null
            }
        } ?: EmptyPainter
    }

    this.contentScale = scale
}
