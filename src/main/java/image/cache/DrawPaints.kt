package image.cache

import android.graphics.Paint

/** Holds shared [Paint] instances. */
internal object DrawPaints {
    /** Paint with anti-aliasing and bitmap filtering enabled. */
    val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
}
