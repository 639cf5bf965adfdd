/*
 * Returns one HttpEngine shared across the process, created on the first call with the request
 * timeout as its duration.
 */
package app.core

import httpengine.HttpEngine
import kotlin.jvm.internal.Lambda

internal class SingletonProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = container.requestTimeout.value.let { token_duration_seconds: Long ->
        // Reuses the process-wide instance, creating it on first use
        val sdkContainer = SdkContainer.instance ?: SdkContainer().also { SdkContainer.instance = it }
        // Later calls ignore the current requestTimeout, because an existing engine is returned
        // unchanged.
        sdkContainer.httpEngine ?: HttpEngine(token_duration_seconds).also { sdkContainer.httpEngine = it }
    }
}
