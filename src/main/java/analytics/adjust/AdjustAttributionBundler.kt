/*
 * Copies the non-empty network, campaign, adgroup and creative fields of an Adjust attribution
 * into a Bundle, each under its own "[Adjust]" key, through the shared property helper.
 */
package analytics.adjust

import props.PropertyUtils.putBundleProperty as putAnalyticsProperty
import android.os.Bundle
import kotlin.jvm.internal.Lambda
import com.adjust.sdk.AdjustAttribution

class AdjustAttributionBundler(
    val attribution: AdjustAttribution,
) : Lambda<Unit>(1), (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        // A null or empty field is skipped, so the bundle gets no key for it rather than an empty
        // value.
        val network = attribution.network?.takeIf { it.isNotEmpty() }
        if (network != null) putAnalyticsProperty("[Adjust]Network",network, bundle)

        val campaign = attribution.campaign?.takeIf { it.isNotEmpty() }
        if (campaign != null) putAnalyticsProperty("[Adjust]Campaign",campaign,bundle)

        val adgroup = attribution.adgroup?.takeIf { it.isNotEmpty() }
        if (adgroup != null) putAnalyticsProperty("[Adjust]Adgroup",adgroup,bundle)

        val creative = attribution.creative?.takeIf { it.isNotEmpty() }
        if (creative != null) putAnalyticsProperty("[Adjust]Creative",creative, bundle)
    }
}
