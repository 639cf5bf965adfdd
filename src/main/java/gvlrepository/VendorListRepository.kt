package gvlrepository

import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import consent.error.SdkException

/**
 * Loads the Global Vendor List and its per-language declarations; each result reaches exactly
 * one of the two callbacks.
 */
interface VendorListRepository {
    fun fetchVendorList(onSuccess: (VendorList) -> Unit, onError: (SdkException) -> Unit)

    fun fetchDeclarations(language: String, onSuccess: (Declarations) -> Unit, onError: (SdkException) -> Unit)
}
