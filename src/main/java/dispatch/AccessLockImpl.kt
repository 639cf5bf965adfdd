/*
 * A one-permit semaphore, so any thread may release the lock.
 */
package dispatch

import java.util.concurrent.Semaphore

class AccessLockImpl : AccessLock {
    private val semaphore = Semaphore(1)

    override fun acquire() = semaphore.acquire()

    override fun release() = semaphore.release()
}
