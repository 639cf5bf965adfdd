// Stand-in for the Usercentrics consent SDK's TCF global vendor list models (not served), decoded from the vendor-list and declarations JSON.
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VendorList(
    @SerialName("vendorListVersion") val c: Int? = null,
    @SerialName("vendors") val e: Map<String, Vendor>? = null,
    @SerialName("purposes") val f: Map<String, Purpose>? = null,
    @SerialName("features") val g: Map<String, Feature>? = null,
    @SerialName("specialFeatures") val h: Map<String, Feature>? = null,
    @SerialName("specialPurposes") val i: Map<String, Purpose>? = null,
    @SerialName("stacks") val j: Map<String, Stack>? = null,
    @SerialName("dataCategories") val k: Map<String, DataCategory>? = null,
)

@Serializable
data class Declarations(
    @SerialName("purposes") val a: Map<String, Purpose>? = null,
    @SerialName("specialPurposes") val b: Map<String, Purpose>? = null,
    @SerialName("features") val c: Map<String, Feature>? = null,
    @SerialName("specialFeatures") val d: Map<String, Feature>? = null,
    @SerialName("stacks") val e: Map<String, Stack>? = null,
    @SerialName("dataCategories") val f: Map<String, DataCategory>? = null,
)

@Serializable
data class Purpose(
    @SerialName("description") val a: String = "",
    @SerialName("id") val b: Int,
    @SerialName("name") val c: String = "",
    @SerialName("descriptionLegal") val d: String = "",
)

@Serializable
data class Feature(
    @SerialName("description") val a: String = "",
    @SerialName("id") val b: Int,
    @SerialName("name") val c: String = "",
    @SerialName("descriptionLegal") val d: String = "",
)

@Serializable
data class Stack(
    @SerialName("purposes") val a: List<Int> = emptyList(),
    @SerialName("specialFeatures") val b: List<Int> = emptyList(),
    @SerialName("description") val c: String = "",
    @SerialName("id") val d: Int,
    @SerialName("name") val e: String = "",
)

@Serializable
data class DataCategory(
    @SerialName("id") val a: Int,
    @SerialName("name") val b: String = "",
)

@Serializable
data class Vendor(
    @SerialName("purposes") val a: List<Int> = emptyList(),
    @SerialName("legIntPurposes") val b: List<Int> = emptyList(),
    @SerialName("flexiblePurposes") val c: List<Int> = emptyList(),
    @SerialName("specialPurposes") val d: List<Int> = emptyList(),
    @SerialName("features") val e: List<Int> = emptyList(),
    @SerialName("specialFeatures") val f: List<Int> = emptyList(),
    @SerialName("name") val g: String = "",
    @SerialName("deletedDate") val h: String? = null,
    @SerialName("cookieMaxAgeSeconds") val j: Double? = null,
    @SerialName("usesCookies") val k: Boolean = false,
    @SerialName("cookieRefresh") val l: Boolean? = null,
    @SerialName("usesNonCookieAccess") val m: Boolean = false,
    @SerialName("deviceStorageDisclosureUrl") val n: String? = null,
    @SerialName("id") val o: Int,
    @SerialName("dataRetention") val q_2: GvlDataRetention? = null,
    @SerialName("urls") val r: List<GvlVendorUrl>? = null,
    @SerialName("dataDeclaration") val s: List<Int>? = null,
) {
    // Whether the vendor claims any purpose on legitimate interest.
    val p: Boolean get() = b.isNotEmpty()
}

@Serializable
data class GvlDataRetention(
    @SerialName("stdRetention") val a: Int? = null,
    @SerialName("purposes") val b: Map<String, Int>? = null,
    @SerialName("specialPurposes") val c: Map<String, Int>? = null,
)

/**
 * Each urls entry of the IAB global vendor list carries langId, privacy and legIntClaim, but this
 * stub declares no fields, so none of them are held.
 */
@Serializable
class GvlVendorUrl

data class DataRetention(val a: Int?, val b: RetentionPeriod, val c: RetentionPeriod)

data class RetentionPeriod(val a: Map<Int, Int>) {
    companion object {
        fun a(periods: Map<String, Int>?): RetentionPeriod =
            RetentionPeriod(periods.orEmpty().mapKeys { it.key.toInt() })
    }
}
