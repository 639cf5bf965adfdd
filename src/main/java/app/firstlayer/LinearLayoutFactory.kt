/*
 * Builds a new vertically oriented LinearLayoutCompat from the stored context on every invocation,
 * so callers never share an instance.
 */
package app.firstlayer

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import kotlin.jvm.functions.Function0

internal class LinearLayoutFactory(private val context: Context) : Function0<LinearLayoutCompat> {
    override fun invoke(): LinearLayoutCompat = LinearLayoutCompat(context).apply {
        orientation = LinearLayout.VERTICAL
    }
}
