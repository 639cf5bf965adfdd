package threading

import android.os.Looper

/**
 * Work that blocks on a lock or on storage must stay off the main thread.
 */
object ThreadChecks {
    fun assertThread() {
        val mainLooper = Looper.getMainLooper()
        if (mainLooper != null && Looper.myLooper() == mainLooper) {
            throw AssertionError("Must not be called on the main thread")
        }
    }
}
