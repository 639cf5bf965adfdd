/*
 * Function object that returns a vendor's g, usable wherever a vendor selector function is
 * expected.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorPropertySelector : (TCFVendor) -> Any? {
    override fun invoke(vendor: TCFVendor): Any? {
        return vendor.g
    }
}
