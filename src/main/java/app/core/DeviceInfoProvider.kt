/*
 * Wraps the application context in a ContextHolder and passes a null context through as is.
 */
package app.core

import android.content.Context
import kotlin.jvm.internal.Lambda
import storage.ContextHolder

internal class DeviceInfoProvider(private val appContext: Context?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = ContextHolder(appContext)
}
