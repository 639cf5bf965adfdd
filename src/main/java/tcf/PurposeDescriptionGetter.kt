package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

/**
 * Stateless function object; returns field h of the given TCFPurpose.
 */
object PurposeDescriptionGetter : Function1<TCFPurpose, String> {
    override fun invoke(purpose: TCFPurpose): String = purpose.h
}
