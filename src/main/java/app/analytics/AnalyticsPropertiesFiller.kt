/*
 * Writes a fixed set of shared properties into a Bundle for every event: marketing super
 * properties when present, constant channel and app labels, device id, login status and
 * subscription types. All values come from the SuperPropertiesComposer at the moment of the call,
 * so the same filler reflects later changes to its config.
 */
package app.analytics

import android.os.Bundle
import com.evtetra.business.content.models.CurrentUserSubscription
import props.PropertyUtils

/**
 * Adds common analytics properties shared across events.
 * Includes environment, marketing info, and subscription details.
 */
internal class AnalyticsPropertiesFiller(
    private val composer: SuperPropertiesComposer,
) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        PropertyUtils.putBundleProperty("Environment", if ("live" == "live") "" else "", bundle)
        // Each of these five super properties is written only when the composer returns a non-null
        // value. Otherwise the key is left out of the bundle rather than written empty.
        composer.getSuperProperty("affiliateId")?.let {
            PropertyUtils.putBundleProperty("Affiliate Id", it, bundle)
        }
        composer.getSuperProperty("partner")?.let {
            PropertyUtils.putBundleProperty("Partner", it, bundle)
        }
        composer.getSuperProperty("service")?.let {
            PropertyUtils.putBundleProperty("Service", it, bundle)
        }
        composer.getSuperProperty("serviceCategory")?.let {
            PropertyUtils.putBundleProperty("Service Category", it, bundle)
        }
        composer.getSuperProperty("contentCategory")?.let {
            PropertyUtils.putBundleProperty("Content Category", it, bundle)
        }
        PropertyUtils.putBundleProperty("Channel", "APP Android", bundle)
        // With no analyticsConfig, or no device id, Kotlin's toString on null writes the text
        // "null".
        PropertyUtils.putBundleProperty("Device ID", composer.analyticsConfig?.deviceId.toString(), bundle)
        PropertyUtils.putBundleProperty("Package Name", "com.example.games", bundle)
        PropertyUtils.putBundleProperty("Marketing Flavor", "ONPORTAL", bundle)
        PropertyUtils.putBundleProperty("App Version", "2.2.2", bundle)
        // "Logged In" requires isAuthenticated to be exactly true. A missing config counts as not
        // logged in.
        PropertyUtils.putBundleProperty(
            "Authorization Status",
            if (composer.analyticsConfig?.isAuthenticated == true) "Logged In" else "Not Logged In",
            bundle
        )
        // A null subscription list becomes empty. The typeIds are then written with List.toString,
        // e.g. "[1, 2]" for types 1 and 2 and "[]" when there are none.
        val subscriptions = composer.analyticsConfig?.currentUserSubscription.orEmpty().map { subscription: CurrentUserSubscription ->
            subscription.typeId
        }
        PropertyUtils.putBundleProperty("Subscription Types", subscriptions.toString(), bundle)
    }
}
