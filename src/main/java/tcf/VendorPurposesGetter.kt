package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Stateless function object; returns list field m of the given TCFVendor.
 */
object VendorPurposesGetter : Function1<TCFVendor, List<String>> {
    override fun invoke(vendor: TCFVendor): List<String> = vendor.m
}
