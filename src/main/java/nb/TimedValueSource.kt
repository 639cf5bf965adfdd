package nb

import i00.e_2

/**
 * The type parameter R appears in no member signature.
 */
interface TimedValueSource<R> {
    fun startAnimation(animationId: Long, value: Any?): e_2
}
