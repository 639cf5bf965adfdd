/*
 * Builds the first layer's scroll container: a new NestedScrollView with a fixed resource id on
 * each invocation.
 */
package app.firstlayer

import android.content.Context
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import ro.orange.games.R
import kotlin.jvm.functions.Function0

internal class ScrollContainerFactory(
    private val context: Context,
    private val layout: FirstLayerView
) : Function0<NestedScrollView> {
    override fun invoke(): NestedScrollView {
        return NestedScrollView(context, null).apply {
            id = R.id.ucBannerFirstLayerScrollContainer
            layout.apply {
                orientation = LinearLayout.VERTICAL
            }
            // Stretches the child to the viewport height when its content is shorter than the
            // visible area.
            isFillViewport = true
        }
    }
}
