/*
 * Function object returning the given TCFPurpose's Int field c.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeNameGetter : Function1<TCFPurpose, Int> {
    override fun invoke(purpose: TCFPurpose): Int = purpose.c
}
