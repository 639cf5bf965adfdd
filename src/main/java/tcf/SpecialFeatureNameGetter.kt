/*
 * Function object returning the TCFSpecialFeature's String field d.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature

object SpecialFeatureNameGetter : Function1<TCFSpecialFeature, String> {
    override fun invoke(feature: TCFSpecialFeature): String = feature.d
}
