package app.articlecard

import androidx.activity.y_2

/**
 * The served image of this artwork template at [width] pixels wide and [ratio] times as high, so
 * the hero keeps the artwork's proportions.
 */
fun String?.toLinearChannelUrl(width: Int, ratio: Double): String =
    y_2.buildImageUrl(this, width, (width * ratio).toInt(), null, "jpeg", 0)
