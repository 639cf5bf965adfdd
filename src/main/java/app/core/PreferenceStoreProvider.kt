/*
 * Creates the default preferences store, which depends only on the legal_basis value.
 */
package app.core

import kotlin.jvm.internal.Lambda
import preferencestore.DefaultPreferencesStore

internal class PreferenceStoreProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = DefaultPreferencesStore(container.legal_basis.value)
}
