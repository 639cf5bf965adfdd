package graphics

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** The drawable drawn into a bitmap of its own size (a loaded cover, to be blurred). */
fun drawableToBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
