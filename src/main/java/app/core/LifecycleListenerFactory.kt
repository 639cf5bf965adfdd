/*
 * A function object whose every invocation creates a new RefreshTimer, using the locator's
 * httpRetry value as its lifecycle listener callback.
 */
package app.core

import kotlin.jvm.internal.Lambda
import timer.RefreshTimer

internal class LifecycleListenerFactory(
    private val components: ServiceLocator2
) : Lambda<Any>(0), kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any {
        return RefreshTimer(lifecycleListenerCallback = components.httpRetry.value)
    }
}
