/*
 * Credit display setting whose only field, textEnabled, defaults to true.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Credit(
    var textEnabled: Boolean? = true
)
