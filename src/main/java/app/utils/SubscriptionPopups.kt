package app.utils

import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PartnerOption
import structure.Structure

/**
 * The legal links a subscription popup shows under its text (the keys LegalTexts.termsText
 * reads), taken from the custom properties of the item titled "staticContent" in the
 * configuration [structure] (at its top or one level down, as MainActivity reads the static
 * content); a missing value is "".
 */
fun popupTexts(structure: Structure?): Map<String, String> {
    val item = structure?.substructures
        ?.flatMap { listOf(it) + it.substructures }
        ?.firstOrNull { it.data["title"] == "staticContent" }
    val properties = item?.data?.get("customProperties") as? Map<*, *>
    fun value(key: String) = properties?.get(key) as? String ?: ""
    return mapOf(
        "isExternalRedirect" to value("isExternalRedirect"),
        "termsAndConditionsUrl" to value("termsAndConditionsUrl"),
        "privacyPolicyUrl" to value("privacyPolicyUrl")
    )
}

/** Every partner option of the partners' metadata, in order; none for a null list. */
fun toPartnerOptions(partners: List<PartnerMetaData>?): List<PartnerOption> =
    partners.orEmpty().flatMap { it.partnerOptions.orEmpty() }
