package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose

/**
 * Stateless function object; returns field i of the given TCFPurpose.
 */
object PurposeIllustrationGetter : Function1<TCFPurpose, String> {
    override fun invoke(purpose: TCFPurpose): String = purpose.i
}
