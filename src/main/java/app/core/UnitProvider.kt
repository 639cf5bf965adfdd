/*
 * Returns Dispatchers.Main, the main-thread coroutine dispatcher, on every call.
 */
package app.core

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers

internal object UnitProvider : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return Dispatchers.Main
    }
}
