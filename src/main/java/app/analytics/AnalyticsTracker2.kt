/*
 * Builds four analytics clients (Mixpanel, Firebase, CleverTap, Adjust) when constructed and
 * connects each one to a shared event stream and a shared initializer buffer, both created lazily
 * on first access. Every client subscribes to the buffer and starts a collection job on the
 * stream, so both are created during init. Tracking events that arrive through onEvent are
 * published on the stream only while it reports itself enabled. App-state events update the shared
 * super-properties composer. A visitor ID is read from or written to preferences before the
 * Firebase client is built, because that client needs it.
 */
package app.analytics

import androidx.lifecycle.ProcessLifecycleOwner
import com.evtetra.app.MainApplication
import tracking.TrackingEvent as EventWrapper
import evtetra.analytics.client.CleverTapClient
import evtetra.analytics.client.FirebaseAnalyticsClient
import evtetra.analytics.client.MixpanelAnalyticsClient
import app.notification.PushNotificationHandler
import policy.AdjustPublishPolicy
import storage.PreferenceStore
import app.store.AppState
import stream.EventBuffer
import stream.EventStream
import app.subscription.AlwaysFalseSupplier
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Date
import java.util.Locale

class AnalyticsTracker2(
    val application: MainApplication,
    var mainStateHolder: SuperPropertiesComposer,
    val userId: String
) : AnalyticsListener {

    val enabledSupplier: Function0<Boolean> = AlwaysFalseSupplier

    /**
     * Created on the first getTracker call and then cached; if it yields null, no client starts a
     * collection job and onEvent publishes nothing.
     */
    val trackerLazy = lazy(EventStreamFactory)
    /**
     * Created on the first getSettings call; if it yields null, no client subscribes to an
     * initializer.
     */
    val settingsLazy = lazy(EventBufferFactory)

    /**
     * Holds the Adjust client built at the end of init.
     */
    var analyticsClient: evtetra.analytics.client.AdjustAnalyticsClient? = null

    init {
        MixpanelAnalyticsClient(
            application.applicationContext,
            MixpanelTokenConfig(application.applicationContext, mainStateHolder, userId, SessionBundleProvider(this)),
            AnalyticsConsentProvider(application),
            MixpanelAnalyticsClient.MixpanelEventAdapter(),
            MixpanelAnalyticsClient.MixpanelPublishPolicy()
        ).apply {
            getSettings()?.let { subscribeToInitializer(it) }
            // Of the four clients, only the Mixpanel client is registered for process lifecycle
            // callbacks.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            getTracker()?.let { composeCollectionJob(it) }
        }

        val gtmClient = GtmAnalyticsClient(application, mainStateHolder, userId)
        val firebaseContext = application.applicationContext
        val firebaseConsent = AnalyticsConsentProvider(application)
        val preferences = application.preferences
        val type = String::class
        // Because type is fixed to String::class, only the String branch runs; a null result means
        // no ID has been stored yet.
        var visitorId: String? = when (type) {
            String::class -> preferences.getString("visitorID", null)
            Int::class -> preferences.getInt("visitorID", -1) as String?
            Boolean::class -> preferences.getBoolean("visitorID", true) as String?
            Float::class -> preferences.getFloat("visitorID", -1.0f) as String?
            Long::class -> preferences.getLong("visitorID", -1L) as String?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        // Create and persist a visitor ID when none is stored yet
        if (visitorId == null) {
            // The seed is the current time in milliseconds followed by a random number from 1000
            // to 9999, so millis 123 and random 4821 give "1234821".
            val seed = String.format(Locale.US, "%d%d", Date().time, (Math.random() * 9000 + 1000).toInt())
            val digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(seed.toByteArray(StandardCharsets.UTF_8))
            val hash = digest.digest()
            val hexDigits = "0123456789ABCDEF".toCharArray()
            val hex = CharArray(hash.size * 2)
            // Each digest byte becomes two uppercase hex characters, high nibble first; a byte of
            // -1 masks to 255 and gives "FF", so the 16-byte digest yields a 32-character ID.
            for (i in hash.indices) {
                val value = hash[i].toInt() and 0xff
                hex[i * 2] = hexDigits[value ushr 4]
                hex[i * 2 + 1] = hexDigits[value and 0xf]
            }
            visitorId = String(hex)
            // Storing the ID means later launches read it back in the String branch above instead
            // of generating a new one.
            PreferenceStore.put(application.preferences, "visitorID", visitorId)
        }

        FirebaseAnalyticsClient(
            firebaseContext,
            gtmClient,
            firebaseConsent,
            FirebaseAnalyticsClient.FirebaseEventMapper(visitorId, PropertyCodes.CODES),
            FirebaseAnalyticsClient.FirebaseEventFilter()
        ).apply {
            getSettings()?.let { subscribeToInitializer(it) }
            getTracker()?.let { composeCollectionJob(it) }
        }

        val cleverTapConfig = CleverTapAnalyticsClient(application, mainStateHolder, userId)
        CleverTapClient(
            application,
            cleverTapConfig,
            AnalyticsConsentProvider(application),
            CleverTapClient.CleverTapEventMapper(),
            CleverTapClient.CleverTapEventFilter()
        ).apply {
            getSettings()?.let { subscribeToInitializer(it) }
            getTracker()?.let { composeCollectionJob(it) }
            // Clearing first leaves the push handler built from the CleverTap config as the
            // application's only initializer, so any initializers added before this point are
            // dropped.
            application.getInitializers().apply {
                clear()
                add(PushNotificationHandler(cleverTapConfig))
            }
        }

        evtetra.analytics.client.AdjustAnalyticsClient(
            application,
            AdjustAnalyticsClient(application, mainStateHolder, userId, enabledSupplier),
            AnalyticsConsentProvider(application),
            evtetra.analytics.client.AdjustAnalyticsClient.AdjustEventAdapter(),
            AdjustPublishPolicy()
        ).apply {
            getSettings()?.let { subscribeToInitializer(it) }
            getTracker()?.let { composeCollectionJob(it) }
            // Assigned inside apply, so the property points to the fully subscribed Adjust client.
            analyticsClient = this
        }
    }

    override fun onEvent(wrapper: EventWrapper) {
        getTracker()?.apply {
            // When the stream is disabled or absent, the event is not forwarded anywhere from this
            // method.
            if (isEnabled()) {
                client.publishEvent(wrapper)
            }
        }
    }

    override fun onEvent(mainState: AppState) {
        // Sets the field on the shared composer rather than replacing mainStateHolder, so the
        // object the client configs received in init sees the new state.
        mainStateHolder.analyticsConfig = mainState
    }

    /** The shared event stream, whose provider says whether events are published. */
    val adapter: EventStream?
        get() = getTracker()

    /** The initializer the clients wait for; the session job resolves it. */
    val session: EventBuffer?
        get() = getSettings()

    fun getTracker(): EventStream? = trackerLazy.value

    fun getSettings(): EventBuffer? = settingsLazy.value
}
