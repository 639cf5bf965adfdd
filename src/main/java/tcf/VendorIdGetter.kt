package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Stateless function object; returns field a of the given TCFVendor.
 */
object VendorIdGetter : Function1<TCFVendor, String> {
    override fun invoke(vendor: TCFVendor): String = vendor.a
}
