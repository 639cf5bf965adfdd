/*
 * Function object returning the given TCFFeature's String field d.
 */
package tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature

object FeatureNameGetter : Function1<TCFFeature, String> {
    override fun invoke(feature: TCFFeature): String = feature.d
}
