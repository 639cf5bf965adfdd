/*
 * Builds the ACP config service on demand: a request factory feeds a repository, and the
 * repository is then wrapped with device storage and the logger.
 */
package app.core

import app.network.config.AcpConfigRequestFactory
import acpconfigrepository.AcpConfigRepository
import acpconfigservice.AcpConfigService
import kotlin.jvm.internal.Lambda

internal class AcpConfigServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    /**
     * The repository gets the timing, locale cache, parser, event bus and defaults; the service
     * adds only storage and the logger.
     */
    override fun invoke(): Any = AcpConfigService(AcpConfigRepository(AcpConfigRequestFactory(container.timing, container.locale_cache.value), container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value), container.deviceStorage.value, container.logger)
}
