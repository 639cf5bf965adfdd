/*
 * Holds first-layer title text plus optional font, sp size, color and alignment, null when unset.
 */
package app.firstlayer

import android.graphics.Typeface
import app.consent3.Alignment

data class UCFirstLayerTitle(
    val text: String,
    val customFont: Typeface? = null,
    val customTextSizeInSp: Float? = null,
    val customTextColor: Int? = null,
    val customAlignment: Alignment? = null
)
