// Library-internal copies taken out of MediaUtilsKt.kt: kotlinx.coroutines internals (combine's
// start, DispatchedTask.resume), Compose text-range packing and a contract object. Nothing in the app
// calls them and they reach library-internal API, so this file stays out of the build.
package app.jobs

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.contracts.Contract
import app.flow.Flow
import app.flow.FlowCollector
import app.flow.internal.CombineBlock
import app.flow.internal.ScopeCoroutine
import app.internal.DispatchedContinuation
import app.internal.NO_THREAD_ELEMENTS
import app.internal.restoreThreadContext
import app.internal.updateThreadContext
import app.intrinsics.startUndispatchedOrReturn
import app.params.Params
import app.state.StateHolder
import app.text.PackedRange

fun packRange(start: Int, end: Int): Long {
    require(start >= 0) { "start cannot be negative. [start: $start, end: $end]" }
    require(end >= 0) { "end cannot be negative. [start: $start, end: $end]" }
    PackedRange.ORIGIN

    // Start goes in the high 32 bits and end in the low 32 bits. Masking keeps end's bits out of
    // start: packRange(2, 5) = 0x0000_0002_0000_0005.
    return (start.toLong() shl 32) or (end.toLong() and 0xFFFF_FFFF)
}

fun clamp(maxVal: Int, range: Long): Long {
    PackedRange.ORIGIN
    // The high 32 bits hold start, which packRange wrote.
    val start = (range shr 32).toInt()

    // Throws IllegalArgumentException if maxVal is negative, because the range 0..maxVal is then
    // empty.
    val clampedStart = start.coerceIn(0, maxVal)
    val clampedEnd = PackedRange.end(range).coerceIn(0, maxVal)

    // Returns the same Long when nothing changed. Example: maxVal 10 turns (3, 15) into (3, 10).
    return if (clampedStart == start && clampedEnd == PackedRange.end(range)) range else packRange(clampedStart, clampedEnd)
}

fun runCoroutine(
    completion: Continuation<Unit>,
    arrayFactory: () -> Any?,
    transform: (Any?, Any?, Any?) -> Any?,
    collector: FlowCollector<*>,
    flows: Array<Flow<*>>
): Any? {
    val block = CombineBlock(null, arrayFactory, transform, collector, flows)
    val coroutine = ScopeCoroutine(completion, completion.context)
    val result = coroutine.startUndispatchedOrReturn(coroutine, block)
    // COROUTINE_SUSPENDED must pass through unchanged so the caller suspends. Any other result is
    // replaced by Unit.
    if (result === COROUTINE_SUSPENDED) {
        return result
    }
    return Unit
}

fun <T> DispatchedTask<T>.resumeWith(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure<T>(exception) else Result.success(getSuccessfulResult<T>(state))
    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        // Installs the continuation's thread-context elements before it is resumed on this thread.
        val oldValue = updateThreadContext(context, countOrElement)
        val undispatchedCompletion: UndispatchedCoroutine<*>? =
            if (oldValue !== NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // Restore here only if no UndispatchedCoroutine took over the saved state, or if it
            // gave that state back.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

class MediaUtils() : Contract {
    constructor(params: Params) : this() {
        StateHolder.DEFAULT
    }

    companion object {
        @JvmField
        val INSTANCE = MediaUtils()
    }
}
