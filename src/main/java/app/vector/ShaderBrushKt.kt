/*
 * Builds a brush from the shader when one is present, otherwise a solid color; returns null when
 * the shader is null and the color is 0.
 */
package app.vector

import graphics.Brush
import graphics.Color
import app.vector.ShaderBrush
import graphics.SolidColor
import resources.ApplicationGetter

internal fun ApplicationGetter.createBrush(): Brush? {
    return if (this.shader != null || this.color != 0) {
        shader?.let(::ShaderBrush) ?: SolidColor(Color(this.color))
    } else {
        null
    }
}
