/*
 * Function object returning the given TCFVendor's Boolean field a.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorIdGetter : Function1<TCFVendor, Boolean> {
    override fun invoke(vendor: TCFVendor): Boolean = vendor.a
}
