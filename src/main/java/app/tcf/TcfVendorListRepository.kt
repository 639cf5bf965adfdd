/*
 * Holds vendor-list state in public fields that callbacks fill in: declaration maps, vendors,
 * sorted vendor ids, language and a loaded flag. changeLanguage triggers a declarations fetch
 * whose callback writes language and maps. applyVendorIds filters the current vendors map, so
 * vendors must already be set.
 */
package app.tcf

import com.usercentrics.tcf.core.model.gvl.DataCategory
import com.usercentrics.tcf.core.model.gvl.Feature
import com.usercentrics.tcf.core.model.gvl.Purpose
import com.usercentrics.tcf.core.model.gvl.Stack
import com.usercentrics.tcf.core.model.gvl.Vendor
import errors.InitError
import gvlrepository.VendorListRepository

class TcfVendorListRepository(
    val tcfFacade: VendorListRepository
) {

    var purposes: Map<String, Purpose>? = null
    var specialPurposes: Map<String, Purpose>? = null
    var features: Map<String, Feature>? = null
    var specialFeatures: Map<String, Feature>? = null
    var stacks: Map<String, Stack>? = null
    var dataCategories: Map<String, DataCategory>? = null

    var gvlVersion: Int? = null

    var vendors: Map<String, Vendor>? = null

    var vendorIds: List<Int>? = null

    var language = "EN"
    var loaded = false
    var allVendors: Map<String, Vendor> = emptyMap()

    fun changeLanguage(language: String, onDone: () -> Unit, onError: (InitError) -> Unit) {
        val newLanguage = language.uppercase()
        // The check uses the uppercased code, so "en" matches the default "EN". A match calls
        // onDone at once without fetching.
        if (newLanguage != this.language) {
            tcfFacade.fetchDeclarations(
                newLanguage,
                DeclarationsCallback(this, newLanguage, onDone),
                DeclarationsErrorHandler(newLanguage, onError)
            )
        } else {
            onDone()
        }
    }

    fun applyVendorIds(ids: List<Int>?) {
        val resolvedIds = ids ?: allVendors.keys.map { it.toInt() }
        val filtered = mutableMapOf<String, Vendor>()
        val existingVendors: Map<String, Vendor>? = vendors

        for (intId in resolvedIds) {
            val key = intId.toString()
            val vendor = existingVendors?.get(key)
            // A vendor stays only if it is in the current vendors map and its h is null. Repeated
            // calls can only shrink the map.
            if (vendor?.h == null) {
                filtered[intId.toString()] = vendor ?: continue
            }
        }
        vendors = filtered

        // vendorIds keeps every resolved id, including any that were filtered out, in ascending
        // order: [3,1,2] gives [1,2,3].
        val sortedIds = if (resolvedIds.size > 1) {
            resolvedIds.toTypedArray().also { it.sort() }.toList()
        } else {
            resolvedIds.toList()
        }
        vendorIds = sortedIds
    }

    companion object
}
