/*
 * Builds the default preferences repository from the anonymizer and the container's parser.
 */
package app.core

import kotlin.jvm.internal.Lambda
import preferencerepository.DefaultPreferencesRepository

internal class PreferenceRepositoryProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultPreferencesRepository(container.anonymizer.value, container.parser)
}
