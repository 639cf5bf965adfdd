/*
 * Combines the container's io and main dispatchers into a single Dispatcher object.
 */
package app.core

import dispatch.Dispatcher
import kotlin.jvm.internal.Lambda

internal class DispatcherProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = Dispatcher(container.ioDispatcher.value, container.mainDispatcher.value)
}
