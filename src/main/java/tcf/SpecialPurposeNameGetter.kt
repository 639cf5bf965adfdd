/*
 * Function object returning the TCFSpecialPurpose's String field d.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose

object SpecialPurposeNameGetter : Function1<TCFSpecialPurpose, String> {
    override fun invoke(purpose: TCFSpecialPurpose): String = purpose.d
}
