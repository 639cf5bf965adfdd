package logging

import android.util.Log

/**
 * Debug log of the analytics clients, tagged with the simple name of the logging object.
 */
object Logger {
    fun log(source: Any, message: String) {
        Log.d(source.javaClass.simpleName, message)
    }
}

fun Any.log(message: String) = Logger.log(this, message)
