/*
 * Describes one vector path with its geometry, fill, stroke and trim settings, and gives it value
 * equality: equals and hashCode both cover every constructor property, so two nodes built from the
 * same values compare equal and hash alike.
 */
package ui.vector

import androidx.compose.ui.graphics.Brush

internal class VectorPathNode(
    val name: String,
    val pathData: List<PathNode>,
    val pathFillType: Int,
    val fill: Brush?,
    val fillAlpha: Float,
    val stroke: Brush?,
    val strokeAlpha: Float,
    val strokeWidth: Float,
    val strokeCap: Int,
    val strokeJoin: Int,
    val strokeMiter: Float,
    val trimPathStart: Float,
    val trimPathEnd: Float,
    val trimPathOffset: Float,
) : ActivityTracker() {
    override fun equals(other: Any?): Boolean {
        // Identical references match without checking any fields.
        if (this === other) return true
        if (other == null) return false
        // Requires the exact same runtime class, so a subclass instance never equals a plain node.
        if (this::class != other::class) return false

        other as VectorPathNode
        if (name != other.name) return false
        if (fill != other.fill) return false
        if (fillAlpha != other.fillAlpha) return false
        if (stroke != other.stroke) return false
        if (strokeAlpha != other.strokeAlpha) return false
        if (strokeWidth != other.strokeWidth) return false
        if (strokeCap != other.strokeCap) return false
        if (strokeJoin != other.strokeJoin) return false
        if (strokeMiter != other.strokeMiter) return false
        if (trimPathStart != other.trimPathStart) return false
        if (trimPathEnd != other.trimPathEnd) return false
        if (trimPathOffset != other.trimPathOffset) return false
        if (pathFillType != other.pathFillType) return false
        // Path commands are compared as lists, element by element and in order.
        if (pathData != other.pathData) return false

        return true
    }

    /**
     * Combines each property with the usual multiply-by-31 scheme; null brushes contribute 0 and
     * the Int properties are added directly.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + pathData.hashCode()
        result = 31 * result + (fill?.hashCode() ?: 0)
        result = 31 * result + fillAlpha.hashCode()
        result = 31 * result + (stroke?.hashCode() ?: 0)
        result = 31 * result + strokeAlpha.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + strokeCap
        result = 31 * result + strokeJoin
        result = 31 * result + strokeMiter.hashCode()
        result = 31 * result + trimPathStart.hashCode()
        result = 31 * result + trimPathEnd.hashCode()
        result = 31 * result + trimPathOffset.hashCode()
        result = 31 * result + pathFillType
        return result
    }
}
