/*
 * Returns a new DefaultValues instance each time it is invoked.
 */
package app.core

import defaults.DefaultValues
import kotlin.jvm.internal.Lambda

internal object DefaultValuesProvider : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultValues()
}
