/*
 * Starts an animation identified by id with a value, returning an untyped Flow.
 */
package nb

import kotlinx.coroutines.flow.Flow

interface TimedValueSource<R> {
    fun startAnimation(animationId: Long, value: Any?): Flow<*>
}
