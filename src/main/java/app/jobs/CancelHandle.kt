/*
 * Job extension adding self-cancellation and cancellation with a given cause.
 */
package app.jobs

import kotlinx.coroutines.Job

interface CancelHandle: Job {
    fun cancelSelf(): Boolean

    fun cancelWithCause(cause: Throwable): Boolean
}
