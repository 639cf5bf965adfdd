/*
 * Function object returning the given TCFPurpose's Boolean field i.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeIllustrationGetter : Function1<TCFPurpose, Boolean> {
    override fun invoke(purpose: TCFPurpose): Boolean = purpose.i
}
