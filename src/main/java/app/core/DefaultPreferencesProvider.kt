/*
 * Opens the app's default shared preferences file, named after the package plus "_preferences",
 * and wraps it in a storage adapter.
 */
package app.core

import android.content.Context
import kotlin.jvm.internal.Lambda
import storage.SharedPreferencesStorage

internal class DefaultPreferencesProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    /**
     * If the holder's context is null, NullPointerException is thrown before any file is opened.
     */
    override fun invoke(): Any = container.contextHolder.value.let { holder ->
        SharedPreferencesStorage((holder.context ?: throw NullPointerException()).getSharedPreferences((holder.context ?: throw NullPointerException()).packageName + "_preferences", Context.MODE_PRIVATE))
    }
}
