/*
 * Resets a shared boolean reference to false each time it is invoked.
 */
package arcade

import kotlin.jvm.internal.Ref

internal class ClearFlagAction(private val param: Ref.BooleanRef) : Function0<Unit> {
    override operator fun invoke() {

        param.element = false
    }
}
