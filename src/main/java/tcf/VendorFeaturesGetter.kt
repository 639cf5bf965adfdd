package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Stateless function object; returns list field n of the given TCFVendor.
 */
object VendorFeaturesGetter : Function1<TCFVendor, List<String>> {
    override fun invoke(vendor: TCFVendor): List<String> = vendor.n
}
