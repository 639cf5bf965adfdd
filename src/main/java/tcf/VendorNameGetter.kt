/*
 * Function object returning the given TCFVendor's Int field d.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorNameGetter : Function1<TCFVendor, Int> {
    override fun invoke(vendor: TCFVendor): Int = vendor.d
}
