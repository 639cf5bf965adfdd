/*
 * Sends analytics events to CleverTap. createClient builds the SDK instance from the config's
 * account id and token, registers activity lifecycle callbacks on the Application, sets opt-out
 * from the consent setting and pushes a first profile. It returns null when a credential is
 * missing or the context is not an Application. The mapper turns an AnalyticsEvent into a
 * CleverTapEvent holding a name and its non-null properties, and the filter decides which events
 * go out. publishEvent pushes a mapped event through the client that getClient returns.
 */
package evtetra.analytics.client

import android.app.Application
import com.evtetra.app.MainApplication
import consent.AnalyticsConsent
import consent.SubscriptionStatus
import consent.TrackingPreferences
import events.AnalyticsEvent
import eventutils.eventName
import eventutils.mergeBundles
import java.util.HashMap
import logging.log
import app.analytics.AnalyticsConsentProvider as AnalyticsSettingsProvider
import app.analytics.CleverTapAnalyticsClient as CleverTapConfigProvider
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig

class CleverTapClient(
    application: MainApplication,
    config: CleverTapConfigProvider,
    settings: AnalyticsSettingsProvider,
    adapter: AnalyticsClient.EventAdapter<Any?>,
    eventPolicy: AnalyticsClient.EventPolicy,
) : AnalyticsClient<Any?, Any?>(application, config, settings, adapter, eventPolicy) {

    override val config: CleverTapConfig = config
    private val settings: CleverTapComponent = settings

    override fun createClient(): Any? {
        val accountId = config.getAccountId()
        val accountToken = config.getToken()
        // No client without both account id and token
        if (accountId == null || accountToken == null) {
            return null
        }

        // The lifecycle can only be attached to an Application
        val application = context as? Application ?: return null
        // Registration runs under the lock of the callback class, so client creations on several
        // threads never register at the same moment.
        synchronized(ActivityLifecycleCallback::class.java) {
            ActivityLifecycleCallback.register(application)
        }

        val instanceConfig = CleverTapInstanceConfig.createInstance(
            context,
            accountId,
            accountToken,
            "eu1",
        ).apply {
            setDebugLevel(CleverTapAPI.LogLevel.OFF)
        }
        val clever = CleverTapAPI.instanceWithConfig(context, instanceConfig, null)
        if (clever != null) {
            clever.setOptOut(!settings.isAnalyticsEnabled())
            // The profile turns the SMS, email and WhatsApp message flags off, sets push from the
            // config, and stores the subscription as the text "Subscribed" or "Unsubscribed".
            clever.pushProfile(
                mapOf(
                    "MSG-sms" to false,
                    "MSG-email" to false,
                    "MSG-whatsapp" to false,
                    "MSG-push" to config.isPushEnabled(),
                    "Subscription State" to if (settings.isSubscribed()) "Subscribed" else "Unsubscribed",
                ),
            )
        }

        CleverTapAPI.setDebugLevel(3)
        return clever
    }

    override fun publishEvent(event: Any?) {
        val ctEvent = event as CleverTapEvent
        // When getClient returns null, the push is skipped but the log line still runs.
        val service = getClient() as CleverTapAPI?
        service?.pushEvent(ctEvent.name, ctEvent.properties)
        log("Published event -> $ctEvent")
    }

    interface CleverTapConfig : AnalyticsClient.ClientConfig {
        fun getToken(): String?
        fun isPushEnabled(): Boolean
        fun getAccountId(): String?
    }

    interface CleverTapComponent :
        TrackingPreferences,
        AnalyticsConsent,
        SubscriptionStatus

    class CleverTapEventMapper : AnalyticsClient.EventAdapter<Any?> {
        override fun adaptEvent(
            config: AnalyticsClient.ClientConfig?,
            event: AnalyticsEvent,
        ): Any {
            val sourceProps = event.properties
            // The config's bundle, after mergeBundles with the event's properties, becomes the
            // source; with no config or no bundle, the event's own properties are used.
            val props = config?.getBundle()?.also { defaultProps ->
                mergeBundles(defaultProps, sourceProps)
            } ?: sourceProps

            val ctEvent = CleverTapEvent(
                eventName(config, event),
                HashMap(
                    props.keySet().associateWith { key -> props.get(key) }
                        .mapNotNull { (key, value) ->
                            value?.let {
                                key to it
                            }
                        }
                        .toMap(),
                ),
            )
            return ctEvent
        }
    }

    class CleverTapEventFilter : AnalyticsClient.EventPolicy {
        override fun shouldPublish(config: AnalyticsClient.ClientConfig?, flags: Int): Boolean {
            // Needs an enabled config and at least one of the bits 0x01 or 0x20 set in flags: 0x21
            // and 0x01 pass, 0x02 fails.
            return config?.isEnabled() == true && (flags and 0x21) != 0
        }
    }

    data class CleverTapEvent(
        val name: String,
        val properties: HashMap<String, Any>,
    )
}
