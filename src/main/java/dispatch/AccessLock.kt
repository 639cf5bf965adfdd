package dispatch

/**
 * A lock that may be released by another thread than the one that acquired it.
 */
interface AccessLock {
    fun acquire()

    fun release()
}
