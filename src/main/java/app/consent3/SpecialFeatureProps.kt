/*
 * Pairs a TCF special feature with whether it starts checked.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

internal data class SpecialFeatureProps(
    val checked: Boolean,
    val specialFeature: TCFSpecialFeature
)
