package mapping

import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

/** The part of a TCF vendor that is stored, to tell later whether its purposes changed. */
object StorageMapper {

    fun toStorageVendor(vendor: TCFVendor): StorageVendor =
        StorageVendor(vendor.f.map { it.a }, vendor.i.map { it.a }, vendor.l.map { it.a })

    fun toStorageVendorMap(vendors: List<TCFVendor>): Map<Int, StorageVendor> =
        vendors.associate { it.d to toStorageVendor(it) }
}
