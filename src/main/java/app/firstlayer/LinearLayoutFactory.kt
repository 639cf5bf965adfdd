package app.firstlayer

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.q1_2
import kotlin.jvm.functions.Function0

internal class LinearLayoutFactory(private val context: Context) : Function0<q1_2> {
    /**
     * Each call creates a new instance; nothing is cached.
     */
    override fun invoke(): q1_2 = q1_2(context).apply {
        orientation = LinearLayout.VERTICAL
    }
}
