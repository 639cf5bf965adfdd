package image.cache

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** The result of a decode operation, including the decoded [Drawable] and its sampling state. */
class DrawableResult(
        drawable: BitmapDrawable,
        val isSampled: Boolean
) {
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult && drawable == other.drawable && isSampled == other.isSampled
    }

    override fun hashCode(): Int = drawable.hashCode() * 31 + isSampled.hashCode()
}
