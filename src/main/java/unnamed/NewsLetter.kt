/*
 * Holds a mutable enabled flag that starts as null, so unset stays distinct from false.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class NewsLetter(
	var enabled: Boolean? = null
)
