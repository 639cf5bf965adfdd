/*
 * Cancellable job that links to its parent and records once whether any ancestor is a supervisor.
 */
package app.jobs

internal class SupervisedJob(parent: Job?) : JobSupport(true), CancelHandle {
    init {
        // Must run before supervisor is initialized, since findSupervisor reads the parent handle
        // this sets.
        initParentJob(parent)
    }

    @JvmField
    val supervisor: Boolean = findSupervisor()

    override fun isSupervisor(): Boolean = supervisor

    override fun isCancellable(): Boolean = true

    override fun cancelWithCause(cause: Throwable): Boolean =
        cancelImpl(CompletedExceptionally(cause, handled = false))

    override fun cancelSelf(): Boolean = cancelImpl(Unit)

    // Walks up the chain of parent handles and returns true if any ancestor job is a supervisor.
    private fun findSupervisor(): Boolean {
        // A parent handle that is not a ChildHandleNode ends the walk with false.
        var current: JobSupport = (JobSupport.PARENT_HANDLE.get(this) as? ChildHandleNode)?.job ?: return false

        while (true) {
            if (current.isSupervisor()) return true
            current = (JobSupport.PARENT_HANDLE.get(current) as? ChildHandleNode)?.job ?: return false
        }
    }
}
