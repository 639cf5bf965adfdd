/*
 * Function object returning the given TCFVendor's Boolean field g.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorLegIntMapper : Function1<TCFVendor, Boolean> {
    override fun invoke(vendor: TCFVendor): Boolean = vendor.g
}
