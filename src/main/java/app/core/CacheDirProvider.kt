/*
 * Wraps the application's cache directory in file storage when invoked.
 */
package app.core

import android.content.Context
import filestorage.CacheFileStorage
import kotlin.jvm.internal.Lambda

internal class CacheDirProvider(private val appContext: Context?) : Lambda<Any>(0), () -> Any {
    /**
     * A null context throws NullPointerException here.
     */
    override fun invoke(): Any = CacheFileStorage(appContext!!.cacheDir)
}
