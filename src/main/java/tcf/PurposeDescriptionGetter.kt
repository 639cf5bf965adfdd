/*
 * Function object returning the given TCFPurpose's Boolean field h.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

object PurposeDescriptionGetter : Function1<TCFPurpose, Boolean> {
    override fun invoke(purpose: TCFPurpose): Boolean = purpose.h
}
