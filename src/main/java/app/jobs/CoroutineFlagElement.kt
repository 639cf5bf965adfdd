/*
 * Coroutine context element holding one mutable boolean flag, looked up through its companion Key.
 */
package app.jobs

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class CoroutineFlagElement: AbstractCoroutineContextElement(Key) {
    @JvmField
    var flag: Boolean = false

    companion object Key: CoroutineContext.Key<CoroutineFlagElement>
}
