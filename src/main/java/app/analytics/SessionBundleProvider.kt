/*
 * Supplies an attribution Bundle, built from the Adjust instance's current attribution, only when
 * analytics is allowed and enabled. Otherwise it gives null.
 */
package app.analytics

import analytics.adjust.AdjustAttributionBundler
import android.os.Bundle
import com.adjust.sdk.AdjustInstance

class SessionBundleProvider(private val analyticsHolder: AnalyticsTracker2) :
    () -> Bundle? {
    override fun invoke(): Bundle? {
        // Each step can end with null: no client, collection off while the initializer is
        // subscribed, a disabled config, no Adjust instance, or no attribution yet.
        return analyticsHolder.analyticsClient?.let { client ->

            if (!client.isCollecting && client.initializerSubscribed) return@let null
            // The client's instance must be an AdjustInstance or null, since any other type fails
            // the cast.
            if (!client.config.isEnabled()) return@let null
            (client.getClient() as AdjustInstance?)?.let { handler ->
                handler.attribution?.let { AdjustAttributionBundler(it) }
                    ?.let { getBundle(it) }
            }
        }
    }

    private fun getBundle(bundler: AdjustAttributionBundler): Bundle {
        return Bundle().apply(bundler)
    }
}
