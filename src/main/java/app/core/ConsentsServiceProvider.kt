/*
 * Creates the consents service with two API clients, one for saving consents and one for consent
 * history, plus storage, the user store and the consent mapper.
 */
package app.core

import consents.ConsentsServiceImpl
import consentsapi.ConsentsHistoryApi
import consentsapi.SaveConsentsApi
import kotlin.jvm.internal.Lambda

internal class ConsentsServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // The save API takes the settings orchestrator where the history API takes the
        // environment; their other three arguments are the same.
        val saveConsentsApi = SaveConsentsApi(container.timing, container.locale_cache.value, container.parser, container.settingsOrchestrator.value)
        val consentsHistoryApi = ConsentsHistoryApi(container.timing, container.locale_cache.value, container.parser, container.environment.value)
        return ConsentsServiceImpl(container.dispatcher, container.logger, saveConsentsApi, consentsHistoryApi, container.deviceStorage.value, container.userStore, container.consentMapper.value)
    }
}
