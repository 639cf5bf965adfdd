// Stand-in for the Usercentrics consent SDK's second-layer header view (not served).
package com.usercentrics.sdk.ui.secondLayer.component.header

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.usercentrics.sdk.ui.components.UCTextView
import header.HeaderViewModel

class UCSecondLayerHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    @JvmField
    var h0: HeaderViewModel? = null

    @JvmField
    var i0: Boolean = false

    fun j() {
        children.filterIsInstance<UCTextView>().forEach { it.maxLines = if (i0) Int.MAX_VALUE else m0 }
    }

    companion object {
        const val m0 = 3
    }
}
