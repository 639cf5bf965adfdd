// Stand-in for the Usercentrics consent SDK's image view (not served); images load through coil.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.consent3.ImageSource
import coil.load
import kotlinx.coroutines.Job

class UCImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var H: Job? = null
    private var corners: a_2? = null
    private val clip = Path()

    fun setImage(image: ImageSource?) {
        H?.cancel(null)
        H = load(
            when (image) {
                is ImageSource.ImageUrl -> image.imageUrl
                is ImageSource.ImageDrawable -> image.drawable
                is ImageSource.ImageDrawableId -> image.drawableResId
                is ImageSource.ImageBitmap -> image.bitmap
                null -> null
            }
        ).job
    }

    fun setCornerSettings(settings: a_2) {
        corners = settings
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        corners?.let {
            clip.reset()
            clip.addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(),
                floatArrayOf(it.a, it.a, it.a, it.a, it.b, it.b, it.b, it.b), Path.Direction.CW,
            )
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }

    class a_2(val a: Float, val b: Float)
}
