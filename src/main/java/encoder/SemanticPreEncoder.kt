package encoder

import app.tcf.FetchResult
import tcfcore.TcModel

/**
 * Brings a TC model in line with its vendor list before it is encoded: the list's version and
 * language, and no vendor bit for a legal basis the vendor doesn't declare.
 */
object SemanticPreEncoder {

    fun process(model: TcModel): TcModel {
        val gvl = model.gvl ?: return model
        gvl.gvlVersion?.let { model.setVendorListVersion(FetchResult.Error(it)) }
        model.consentLanguage = gvl.language.take(2)
        val vendors = gvl.vendors ?: return model
        // Flexible purposes may be asked on either basis, so they keep both bits.
        for (id in model.vendorConsents.bitMap.toList()) {
            val vendor = vendors[id.toString()]
            if (vendor == null || (vendor.a.isEmpty() && vendor.c.isEmpty())) {
                model.vendorConsents.unset(id)
            }
        }
        for (id in model.vendorLegitimateInterests.bitMap.toList()) {
            val vendor = vendors[id.toString()]
            if (vendor == null || (vendor.b.isEmpty() && vendor.c.isEmpty())) {
                model.vendorLegitimateInterests.unset(id)
            }
        }
        return model
    }
}
