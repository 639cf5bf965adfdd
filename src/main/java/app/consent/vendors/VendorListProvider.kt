/*
 * Loads the VendorList model, taking no parameters.
 */
package app.consent.vendors

import com.usercentrics.tcf.core.model.gvl.VendorList

interface VendorListProvider {
    fun fetchVendorList(): VendorList
}
