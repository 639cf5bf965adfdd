// Stand-in for the Usercentrics consent SDK's settings models (not served), decoded from the settings JSON.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import usercentrics.model.SettingsLevel

@Serializable
data class UsercentricsSettings(
    @SerialName("language") val d: String = "en",
    @SerialName("tcf2") val t: TCF2Settings? = null,
    @SerialName("consentTemplates") val consentTemplates: List<UsercentricsService> = emptyList(),
)

@Serializable
data class TCF2Settings(
    @SerialName("disableLegitimateInterest") val A: Boolean = false,
    @SerialName("policyVersion") val E: String = "2.2",
    @SerialName("cmpId") val G: Int = 0,
    @SerialName("cmpVersion") val H: Int = 0,
    @SerialName("listedVendorIds") val K: List<Int> = emptyList(),
    @SerialName("publisherCountryCode") val N: String = "AA",
    @SerialName("purposeOneTreatment") val O: Boolean = false,
    @SerialName("selectedVendorIds") val P: List<Int> = emptyList(),
    @SerialName("gdprOnlyInEu") val Q: Boolean = false,
    @SerialName("selectedStacks") val R: List<Int> = emptyList(),
    @SerialName("scope") val S: SettingsLevel = SettingsLevel.GLOBAL,
    @SerialName("disabledSpecialFeatures") val T: List<Int> = emptyList(),
    @SerialName("tcfOptionEnabled") val V: Boolean = false,
    @SerialName("resetTcf") val W: Boolean = false,
    @SerialName("checkOutdatedVendors") val X: Boolean = false,
    @SerialName("optInNewVendors") val Y: Boolean = false,
    @SerialName("changedPurposes") val e0: TCF2ChangedPurposes? = null,
    @SerialName("hideToggles") private val hideToggles: Boolean = false,
    val firstLayerTitle: String = "",
    val firstLayerDescription: String = "",
    val secondLayerTitle: String = "",
    val buttonsAcceptAllLabel: String = "",
    val buttonsDenyAllLabel: String = "",
    val buttonsSaveLabel: String = "",
    val linksManageSettingsLabel: String = "",
) {
    fun a(): Boolean = !hideToggles
}

@Serializable
data class TCF2ChangedPurposes(
    @SerialName("purposes") val a: List<Int> = emptyList(),
    @SerialName("legIntPurposes") val b: List<Int> = emptyList(),
    @SerialName("notAllowedPurposes") val c: List<Int> = emptyList(),
)

@Serializable
data class CCPASettings(
    @SerialName("showOnFirstVisit") val j: Boolean = false,
    @SerialName("reshowAfterDays") val k: Int? = null,
    @SerialName("isActive") val h: Boolean = false,
    @SerialName("doNotSell") val l: Boolean? = null,
)

@Serializable
data class UsercentricsCategory(
    @SerialName("categorySlug") val a: String,
    @SerialName("isEssential") val d: Boolean = false,
    @SerialName("isHidden") val e: Boolean = false,
)

/** A non-TCF service the user consents to: [templateId] is its key, [dataProcessor] its name. */
@Serializable
class UsercentricsService(val templateId: String, val dataProcessor: String)
