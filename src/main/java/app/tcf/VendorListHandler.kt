/*
 * Success callback for a vendor-list load: copies the list's maps and version into the repository,
 * marks it loaded and passes it on.
 */
package app.tcf

import com.usercentrics.tcf.core.model.gvl.VendorList

class VendorListHandler(
        private val store: TcfVendorListRepository,
        private val onLoaded: (TcfVendorListRepository) -> Unit
) : (VendorList) -> Unit {

    override fun invoke(vendorList: VendorList) {
        store.purposes = vendorList.f
        store.specialPurposes = vendorList.i
        store.features = vendorList.g
        store.specialFeatures = vendorList.h
        store.stacks = vendorList.j
        store.dataCategories = vendorList.k
        store.gvlVersion = vendorList.c
        store.vendors = vendorList.e
        store.allVendors = vendorList.e!!
        // This runs after vendors is assigned, so null ids select every vendor in the full list.
        store.applyVendorIds(null)
        store.loaded = true
        onLoaded(store)
    }
}
