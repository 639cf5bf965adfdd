/*
 * Returns a new RuntimeState on every call and needs no dependencies.
 */
package app.core

import kotlin.jvm.internal.Lambda

internal object RuntimeStateProvider : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = RuntimeState()
}
