/*
 * Sends analytics events to Firebase Analytics. createClient gets the FirebaseAnalytics instance
 * for the context and applies the consent setting through FirebaseConsentLambda before returning
 * it. FirebaseEventMapper rewrites an event's string properties into short, filtered key-value
 * pairs in a Bundle, and takes the event type from the "PT" or "EA" entry. publishEvent then logs
 * the resulting GtmEvent under that type. FirebaseEventFilter decides which events go out.
 */
package evtetra.analytics.client

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import consent.AnalyticsConsent
import consent.TrackingPreferences
import events.AnalyticsEvent
import eventutils.addProperty
import eventutils.mergeBundles
import eventutils.putProperty
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import logging.log
import app.analytics.AnalyticsConsentProvider as AnalyticsSettingsProvider
import app.analytics.GtmAnalyticsClient as FirebaseConfigProvider

class FirebaseAnalyticsClient(
    context: Context,
    config: FirebaseConfigProvider,
    settings: AnalyticsSettingsProvider,
    adapter: FirebaseEventMapper,
    eventPolicy: AnalyticsClient.EventPolicy,
) : AnalyticsClient<Any?, Any?>(context, config, settings, adapter, eventPolicy) {

    val settings: FirebaseComponent = settings
    /**
     * Holds this client, so the settings are read each time it is invoked.
     */
    private val consentUpdater: FirebaseConsentLambda = FirebaseConsentLambda(this)

    override fun createClient(): Any? {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        consentUpdater(firebaseAnalytics)
        log("Initialized with instance -> $firebaseAnalytics")
        return firebaseAnalytics
    }

    override fun publishEvent(event: Any?) {
        val gtmEvent = event as GtmEvent
        log("Publishing event -> $gtmEvent")
        val firebaseAnalytics = getClient() as FirebaseAnalytics?
        firebaseAnalytics?.let {
            it.logEvent(gtmEvent.type, gtmEvent.properties)
        }
    }

    interface FirebaseComponent :
        AnalyticsConsent,
        TrackingPreferences

    class FirebaseEventMapper(
        visitorId: String?,
        specialKeys: HashMap<String, String>,
    ) : AnalyticsClient.EventAdapter<Any?> {
        private val specialKeys: HashMap<String, String> = specialKeys
        private var visitorId: String? = visitorId

        override fun adaptEvent(
            config: AnalyticsClient.ClientConfig?,
            event: AnalyticsEvent,
        ): Any {
            // A set visitor id is added as "Visitor Id"; unless specialKeys maps that key, it
            // becomes "VI" below.
            visitorId?.let {
                addProperty(event, "Visitor Id", it)
            }

            val sourceProps = event.properties
            val props = config?.getBundle()?.also { defaultProps ->
                mergeBundles(defaultProps, sourceProps)
            } ?: sourceProps

            val gtmProps = Bundle()
            props.keySet().forEach { key ->
                val val0 = props.getString(key) ?: return@forEach
                if (val0.lowercase(Locale.US) == "null") return@forEach
                // Spaces become underscores before the cut, so "Sign Up Now!" becomes
                // "Sign_Up_Now!" and, after filtering, "Sign_Up_Now".
                var val1 = val0.replace(" ", "_")
                // The value is then shortened to 36 characters and, except for "PS", filtered
                if (val1.length > 36) {
                    val1 = val1.substring(0, 36)
                }
                if (key != "PS") {
                    val1 = Pattern.compile("[^A-Za-z0-9_]").matcher(val1).replaceAll("")
                }
                // Keys without a mapping and with several words become their upper-case initials
                val val4 = specialKeys[key] ?: run {
                    // For example, "Event Action" with no mapping becomes "EA" and "page type"
                    // becomes "PT"; a one-word key is kept as it is.
                    val parts = key.split(" ").toTypedArray()
                    if (parts.size >= 2) {
                        val sb = StringBuilder()
                        parts.forEach { part ->
                            sb.append(part[0].toString())
                        }
                        sb.toString().uppercase(Locale.US)
                    } else {
                        key
                    }
                }
                gtmProps.putProperty(val4, val1)
            }

            // If neither "PT" nor "EA" is present, the string template turns the null into the
            // type "null".
            val type = if (gtmProps.containsKey("PT")) {
                gtmProps["PT"]
            } else {
                gtmProps["EA"]
            }
            return GtmEvent("$type", gtmProps)
        }
    }

    class FirebaseEventFilter : AnalyticsClient.EventPolicy {
        override fun shouldPublish(config: AnalyticsClient.ClientConfig?, flags: Int): Boolean {
            // Needs an enabled config and bit 0x01 or 0x04 set in flags: 4 passes, 2 fails.
            return config?.isEnabled() == true &&
                (flags and 5) != 0
        }
    }

    data class GtmEvent(
        val type: String,
        val properties: Bundle,
    )
}
