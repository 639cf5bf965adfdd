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
import providers.AnalyticsSettingsProvider
import providers.CleverTapConfigProvider
import app.runtime.n_2
import app.runtime.p_2
import app.runtime.w_2

class CleverTapClient(
    application: MainApplication,
    config: CleverTapConfigProvider,
    settings: AnalyticsSettingsProvider,
    adapter: AnalyticsClient.EventAdapter,
    eventPolicy: AnalyticsClient.EventPolicy,
) : AnalyticsClient<Any?, Any?>(application, config, settings, adapter, eventPolicy) {

    private val config: CleverTapConfig = config
    private val settings: CleverTapComponent = settings

    /**
     * Returns null when the account id or token is missing, or when the context is not an
     * Application.
     */
    override fun createClient(): Any? {
        val accountId = config.getAccountId()
        val accountToken = config.getToken()
        // No client without both account id and token
        if (accountId == null || accountToken == null) {
            return null
        }

        // The lifecycle can only be attached to an Application
        val application = context as? Application ?: return null
        // Locking on the class object keeps concurrent calls from running this at the same time.
        synchronized(z9.d_2::class.java) {
            z9.d_2.a(application)
        }

        val instanceConfig = w_2(
            context,
            accountId,
            accountToken,
            "eu1",
            false,
        ).apply {
            J = n_2.e_2.OFF.intValue()
            O?.a = J
        }
        val clever = n_2.j(context, instanceConfig, null)
        if (clever != null) {
            // Opt-out is the inverse of analytics consent, so enabled analytics sends false.
            qa.a_2.a(clever.b_4.a).b().b("setOptOut", p_2(clever, !settings.isAnalyticsEnabled()))
            // The sms, email and whatsapp channels are always off, and only push follows the
            // config. The subscription state is sent as a text label.
            clever.b_4.e.G(
                mapOf(
                    "MSG-sms" to false,
                    "MSG-email" to false,
                    "MSG-whatsapp" to false,
                    "MSG-push" to config.isPushEnabled(),
                    "Subscription State" to if (settings.isSubscribed()) "Subscribed" else "Unsubscribed",
                ),
            )
        }

        n_2.c = 3
        return clever
    }

    override fun publishEvent(event: Any?) {
        val ctEvent = event as CleverTapEvent
        val service = getClient() as n_2?
        service?.n(ctEvent.name, ctEvent.properties)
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

    class CleverTapEventMapper : AnalyticsClient.EventAdapter {
        override fun adaptEvent(
            config: AnalyticsClient.ClientConfig?,
            event: AnalyticsEvent,
        ): Any {
            val sourceProps = event.properties
            // With a config bundle, that bundle is used after merging in the event's properties.
            // Otherwise the event's properties are used as they are.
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
            // Publishes only when the config is enabled and bit 0x01 or 0x20 is set in flags. For
            // example, 0x20 passes and 0x02 does not.
            return config?.isEnabled() == true && (flags and 0x21) != 0
        }
    }

    data class CleverTapEvent(
        val name: String,
        val properties: HashMap<String, Any>,
    )
}
