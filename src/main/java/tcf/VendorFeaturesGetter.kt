package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Stateless function object; returns Boolean field n of the given TCFVendor.
 */
object VendorFeaturesGetter : Function1<TCFVendor, Boolean> {
    override fun invoke(vendor: TCFVendor): Boolean = vendor.n
}
