/*
 * Function object returning the given TCFPurpose's String field d.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeDescriptionMapper : Function1<TCFPurpose, String> {
    override fun invoke(purpose: TCFPurpose): String = purpose.d
}
