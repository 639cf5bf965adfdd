/*
 * Function object returning the given TCFStack's String field c.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack

object StackNameGetter : Function1<TCFStack, String> {
    override fun invoke(stack: TCFStack): String = stack.c
}
