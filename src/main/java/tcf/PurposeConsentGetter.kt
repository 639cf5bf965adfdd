/*
 * Function object returning the TCFPurpose's nullable Boolean field e.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeConsentGetter : Function1<TCFPurpose, Boolean?> {
    override fun invoke(purpose: TCFPurpose): Boolean? = purpose.e
}
