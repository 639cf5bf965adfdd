/*
 * Returns TCFVendor field g, the same field VendorLegIntMapper reads.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorLegitimateGetter : Function1<TCFVendor, Boolean> {
    override fun invoke(vendor: TCFVendor): Boolean = vendor.g
}
