package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/**
 * Stateless function object; returns Boolean field m of the given TCFVendor.
 */
object VendorPurposesGetter : Function1<TCFVendor, Boolean> {
    override fun invoke(vendor: TCFVendor): Boolean = vendor.m
}
