/*
 * Filter setting with one nullable age flag, which is null by default.
 */
package unnamed

import androidx.annotation.Keep

@Keep
data class Filter(
    var isAgeEnabled: Boolean? = null
)
