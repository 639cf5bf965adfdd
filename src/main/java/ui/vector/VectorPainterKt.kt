/*
 * Turns an ImageVector into a cached VectorPainter: addChildren copies the image's node tree into
 * VectorComponent and VectorPath objects, and rememberVectorPainter sizes the result from the
 * image's dp dimensions and viewport, sets mirroring and tint, and keeps the painter across
 * recompositions.
 */
package ui.vector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity

/**
 * Recursively copies group's children into root: a path node's fill, stroke and trim settings
 * become a VectorPath, a group's transform and clip become a VectorComponent, each inserted at its
 * position in group.children; other node kinds are skipped.
 */
private fun addChildren(
    root: VectorComponent,
    group: VectorGroup,
) {
    for ((index, node) in group.children.withIndex()) {
        if (node is VectorPathNode) {
            val path =
                VectorPath().apply {
                    pathData = node.pathData
                    pathFillType = node.pathFillType
                    fill = node.fill
                    fillAlpha = node.fillAlpha
                    stroke = node.stroke
                    strokeAlpha = node.strokeAlpha
                    strokeWidth = node.strokeWidth
                    strokeCap = node.strokeCap
                    strokeJoin = node.strokeJoin
                    strokeMiter = node.strokeMiter
                    trimPathStart = node.trimPathStart
                    trimPathEnd = node.trimPathEnd
                    trimPathOffset = node.trimPathOffset
                }
            root.insert(index, path)
        } else if (node is VectorGroup) {
            val group =
                VectorComponent().apply {
                    name = node.name
                    rotation = node.rotation
                    scaleX = node.scaleX
                    scaleY = node.scaleY
                    translationX = node.translationX
                    translationY = node.translationY
                    pivotX = node.pivotX
                    pivotY = node.pivotY
                    clipPathData = node.clipPathData
                }
            // Fills the nested component before it is inserted into its parent.
            addChildren(group, node)
            root.insert(index, group)
        }
    }
}

@Composable
fun rememberVectorPainter(image: ImageVector): VectorPainter {
    val density = LocalDensity.current
    // Rebuilt only when genId or density changes; otherwise the same painter instance is returned.
    return remember(image.genId, density) {
        val root = VectorComponent().apply { addChildren(this, image.root) }
        // Converts dp to pixels at the current density, e.g. 24.dp at density 2 gives 48 px.
        val sizePx =
            with(density) {
                Size(
                    image.defaultWidth.toPx(),
                    image.defaultHeight.toPx(),
                )
            }
        // A NaN viewport dimension falls back to the pixel size, so the example above gives a
        // 48-unit viewport.
        val viewportSize =
            Size(
                if (image.viewportWidth.isNaN()) sizePx.width else image.viewportWidth,
                if (image.viewportHeight.isNaN()) sizePx.height else image.viewportHeight,
            )
        VectorPainter(root).also {
            it.size.value = sizePx
            it.autoMirror.value = image.autoMirror
            it.vectorComponent.intrinsicColorFilter =
                if (image.tintColor != Color.Unspecified) {
                    ColorFilter.tint(image.tintColor, image.tintBlendMode)
                } else {
                    null
                }
            it.vectorComponent.size = viewportSize
            it.vectorComponent.name = image.name
        }
    }
}
