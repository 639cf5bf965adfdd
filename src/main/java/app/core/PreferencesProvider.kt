/*
 * Opens a private shared preferences file with a fixed name and wraps it in a storage adapter.
 */
package app.core

import android.content.Context
import kotlin.jvm.internal.Lambda
import storage.SharedPreferencesStorage

internal class PreferencesProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    /**
     * Throws NullPointerException when the holder has no context.
     */
    override fun invoke(): Any = SharedPreferencesStorage((container.contextHolder.value.context ?: throw NullPointerException()).getSharedPreferences("usercentrics", Context.MODE_PRIVATE))
}
