/*
 * Function object returning the TCFPurpose's nullable Boolean field g.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeLegitimateGetter : Function1<TCFPurpose, Boolean?> {
    override fun invoke(purpose: TCFPurpose): Boolean? = purpose.g
}
