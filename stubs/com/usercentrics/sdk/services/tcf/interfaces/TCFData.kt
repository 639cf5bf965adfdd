// Stand-in for the Usercentrics consent SDK's TCF data models (not served); the app's TcfController builds them from the settings and the vendor list.
package com.usercentrics.sdk.services.tcf.interfaces

import app.tcf2.RestrictionType
import com.usercentrics.tcf.core.model.gvl.DataRetention
import com.usercentrics.tcf.core.model.gvl.GvlVendorUrl

data class TCFData(
    val a: List<TCFFeature>,
    val b: List<TCFPurpose>,
    val c: List<TCFSpecialFeature>,
    val d: List<TCFSpecialPurpose>,
    val e: List<TCFStack>,
    val f: List<TCFVendor>,
    val g: String,
    val h: Int,
)

data class TCFFeature(val a: Int, val b: String, val c: String, val d: String)

data class TCFSpecialPurpose(val a: Int, val b: String, val c: String, val d: String)

data class TCFPurpose(
    val a: String,
    val b: String,
    val c: Int,
    val d: String,
    val e: Boolean?,
    val f: Boolean,
    val g: Boolean?,
    val h: Boolean,
    val i: Boolean,
    val j: Int?,
    val k: Int,
)

data class TCFSpecialFeature(
    val a: String,
    val b: String,
    val c: Int,
    val d: String,
    val e: Boolean?,
    val f: Boolean,
    val g: Int?,
    val h: Boolean,
)

data class TCFStack(val a: String, val b: Int, val c: String, val d: List<Int>, val e: List<Int>)

data class TCFVendor(
    val a: Boolean,
    val b: List<IdAndName>,
    val c: List<IdAndName>,
    val d: Int,
    val e: Boolean?,
    val f: List<IdAndName>,
    val g: Boolean,
    val h: String,
    val i: List<IdAndName>,
    val j: List<TCFVendorRestriction>,
    val k: List<IdAndName>,
    val l: List<IdAndName>,
    val m: Boolean,
    val n: Boolean,
    val o: Double?,
    val p: Boolean,
    val q: Boolean?,
    val r: Boolean,
    val s: String?,
    val t: Boolean,
    val u: DataRetention,
    val v: List<IdAndName>,
    val w: List<GvlVendorUrl>,
)

data class TCFVendorRestriction(val a: Int, val b: RestrictionType)

data class IdAndName(val b: String, val a: Int)

data class IdAndConsent(val a: Int, val b: Boolean?, val c: Boolean?)
