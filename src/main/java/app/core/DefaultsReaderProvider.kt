/*
 * Builds the defaults reader from the container's defaults and legal_basis values.
 */
package app.core

import defaultsreader.DefaultsReaderImpl
import kotlin.jvm.internal.Lambda

internal class DefaultsReaderProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultsReaderImpl(container.defaults.value, container.legal_basis.value)
}
