/*
 * Returns Dispatchers.Default, the shared CPU-bound coroutine dispatcher, on every call.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers

internal object ConstantProvider : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return Dispatchers.Default
    }
}
