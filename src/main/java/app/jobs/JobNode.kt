package app.jobs

import app.internal.LinkedListNode
import app.internal.RemovedNode

/**
 * A node registered on [job]; disposing it detaches it from the job's state.
 */
internal abstract class JobNode : LockFreeNode(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport
    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null

    override fun dispose() {
        val _job = job

        while (true) {
            val _state = _job.state
            if (_state !is JobNode) {
                // A list-less state has nothing to unlink.
                if (_state !is Incomplete || _state.list == null) return // only remove from list for Incomplete nodes
                // unlink this node from the list
                while (true) {
                    val next = nextNode()
                    if (next is RemovedNode) return // already removed
                    if (next === this) return // never added
                    next as LinkedListNode
                    // The RemovedNode marker is cached on next, so concurrent removals of this
                    // node share one marker.
                    var removed = LinkedListNode.REMOVED_REF.get(next) as RemovedNode?
                    if (removed == null) {
                        removed = RemovedNode(next)
                        LinkedListNode.REMOVED_REF.lazySet(next, removed)
                    }
                    while (true) {
                        // Pointing this node's next at the marker marks it removed. correctPrev
                        // then repairs the back link.
                        if (LinkedListNode.NEXT.compareAndSet(this, next, removed)) {
                            next.correctPrev()
                            return
                        }
                        // If next changed under us, re-read it in the outer loop before retrying.
                        if (LinkedListNode.NEXT.get(this) !== next) break
                    }
                }
            }
            // Past this point, the job's only state is this single node.
            if (_state !== this) return // a different job node --- already removed

            // revert the job to the empty state while it still points at this node
            while (true) {
                // On failure with a changed state, loop again, because the state may now be a list
                // holding this node.
                if (JobSupport.STATE.compareAndSet(_job, _state, EMPTY_ACTIVE)) return
                if (JobSupport.STATE.get(_job) !== _state) break
            }
        }
    }

    override fun toString(): String =
        "${this::class.java.simpleName}@${this.hexToString()}[job@${job.hexToString()}]"
}
