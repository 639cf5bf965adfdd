/*
 * Builds the user store from a settings repository and a data repository. Each is built on its own
 * API client and shares the parser, logger, event bus and defaults.
 */
package app.core

import kotlin.jvm.internal.Lambda
import userstore.UserStoreImpl
import userstoreapi.UserDataApi
import userstoreapi.UserSettingsApi
import userstorerepository.UserDataRepository
import userstorerepository.UserSettingsRepository

internal class UserStoreProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    /**
     * UserDataApi takes the logger first and timing last, in a different order from
     * UserSettingsApi.
     */
    override fun invoke(): Any = UserStoreImpl(UserSettingsRepository(UserSettingsApi(container.timing, container.locale_cache.value), container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value), UserDataRepository(UserDataApi(container.logger, container.locale_cache.value, container.timing), container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value))
}
