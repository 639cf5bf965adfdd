/*
 * Wraps a no-argument callback as a function object that forwards each call to it.
 */
package app.dataprotection

import kotlin.jvm.internal.Lambda

class InvokeCallback(@JvmField val callback: Function0<Unit>) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke(): Unit {
        callback.invoke()
        return Unit
    }
}
