/*
 * Carries first-layer message text plus optional styling, including link color and underlining; a
 * null field means no custom value.
 */
package app.firstlayer

import android.graphics.Typeface
import app.consent3.Alignment

data class UCFirstLayerMessage(
    val text: String,
    val customFont: Typeface? = null,
    val customTextSizeInSp: Float? = null,
    val customAlignment: Alignment? = null,
    val customTextColor: Int? = null,
    val customLinkTextColor: Int? = null,
    val customUnderlineLink: Boolean? = null
)
