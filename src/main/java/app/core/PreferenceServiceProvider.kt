/*
 * Creates the default preferences service from the container's job_queue and lazy_defaults values.
 */
package app.core

import kotlin.jvm.internal.Lambda
import preferenceservice.DefaultPreferencesService

internal class PreferenceServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultPreferencesService(container.job_queue.value, container.lazy_defaults.value)
}
