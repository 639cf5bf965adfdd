/*
 * Function object returning the TCFVendor's nullable Boolean field e.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorConsentGetter : Function1<TCFVendor, Boolean?> {
    override fun invoke(vendor: TCFVendor): Boolean? = vendor.e
}
