/*
 * Holds the state of a suspended fillIfEmpty call (a step counter, one saved reference and the
 * resume result) and, when resumed, calls fillIfEmpty again with null arguments and itself as
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connector

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation of [fillIfEmpty].
 */
internal class FillIfEmptyContinuation(
    completion: Continuation<kotlin.Any?>?

) : ContinuationImpl(completion) {

    var label: Int = 0
    var `L$0`: Ref.ObjectRef<*>? = null
    var result: Any? = null
    override fun invokeSuspend(`$result`: Result<kotlin.Any?>): kotlin.Any? {
        this.result = `$result`
        // Sets the top bit of label and keeps its lower bits, so the step counter survives
        // re-entry.
        this.label = this.label or Integer.MIN_VALUE
        return fillIfEmpty(null, null, this)
    }

}
