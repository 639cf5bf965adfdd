/*
 * A function object that builds a new LanguageResolver each time it is invoked. It wires in a
 * LanguageRepository that fetches over REST, and both take their parser, logger, cache and
 * defaults from the shared ServiceLocator2.
 */
package app.core

import app.language.LanguageRepository
import app.location.LanguageResolver
import app.settings.RestLanguageFetcher
import kotlin.jvm.internal.Lambda

internal class ConsentFlowFactory(
    private val components: ServiceLocator2
) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
    /**
     * Each call creates a fresh resolver and repository. The same logger instance serves as the
     * repository's crash reporter and as the resolver's error reporter.
     */
    override fun invoke(): Any = LanguageResolver(
        languageProvider = LanguageRepository(
            restClient = RestLanguageFetcher(components.timer, components.localeCache.value),
            jsonParser = components.parser,
            crashReporter = components.logger,
            etagCache = components.eventBus.value,
            bootstrapData = components.lazyDefaults.value
        ),
        preferences = components.tcf.value,
        errorReporter = components.logger,
    )
}
