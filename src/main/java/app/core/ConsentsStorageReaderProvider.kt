/*
 * Builds a reader over the container's device storage that logs through the container logger.
 */
package app.core

import kotlin.jvm.internal.Lambda
import storedconsents.ConsentsStorageReader

internal class ConsentsStorageReaderProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = container.deviceStorage.value.let { storage -> ConsentsStorageReader(container.logger, storage) }
}
