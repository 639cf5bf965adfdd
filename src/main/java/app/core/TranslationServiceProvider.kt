/*
 * Builds the translation service from two repositories, one for translations and one for
 * languages. Each has its own API client made from the same timing and locale cache.
 */
package app.core

import kotlin.jvm.internal.Lambda
import translation.TranslationServiceImpl
import translationapi.LanguagesApi
import translationapi.TranslationsApi
import translationrepository.LanguagesRepository
import translationrepository.TranslationsRepository

internal class TranslationServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val languagesApi = LanguagesApi(container.timing, container.locale_cache.value)
        val translationsApi = TranslationsApi(container.timing, container.locale_cache.value)
        // Both repositories take the same parser, logger, event bus and defaults; only their API
        // differs.
        return TranslationServiceImpl(TranslationsRepository(translationsApi, container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value), LanguagesRepository(languagesApi, container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value))
    }
}
