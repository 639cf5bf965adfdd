/*
 * Answers consent, visitor and subscription questions for the CleverTap, Firebase and Mixpanel
 * analytics clients by reading the application's consent choice and its shared preferences.
 * Consent checks go through getConsentChoice, while the visitor ID and subscription flag are plain
 * preference reads under fixed keys. No state is kept between calls, so each answer reflects the
 * current stored values.
 */
package app.analytics

import analytics.adjust.ConsentChoice
import app.subscription.getConsentChoice
import com.evtetra.app.MainApplication
import kotlin.reflect.KClass
import evtetra.analytics.client.CleverTapClient
import evtetra.analytics.client.FirebaseAnalyticsClient
import evtetra.analytics.client.MixpanelAnalyticsClient

class AnalyticsConsentProvider(private val application: MainApplication) :
    CleverTapClient.CleverTapComponent,
    FirebaseAnalyticsClient.FirebaseComponent, MixpanelAnalyticsClient.MixpanelScope {

    /**
     * Only an explicit ACCEPTED choice counts as accepted; DEFAULT and REJECTED both give false.
     */
    override fun isTrackingAccepted(): Boolean {
        return getConsentChoice(application) == ConsentChoice.ACCEPTED
    }

    /**
     * Reads the string stored under "visitorID", giving null when the key has never been written.
     */
    override fun getVisitorId(): String? {
        val preferences = application.preferences
        val type: KClass<*> = String::class
        val value: String? = when (type) {
            String::class -> preferences.getString("visitorID", null)
            Int::class -> preferences.getInt("visitorID", -1) as String?
            Boolean::class -> preferences.getBoolean("visitorID", true) as String?
            Float::class -> preferences.getFloat("visitorID", -1.0f) as String?
            Long::class -> preferences.getLong("visitorID", -1L) as String?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        return value
    }

    /**
     * Consent decides first: ACCEPTED always yields true and REJECTED always yields false,
     * whatever the key holds.
     */
    override fun readPreferenceFlag(key: String): Boolean {
        return when (getConsentChoice(application)) {
            ConsentChoice.ACCEPTED -> true
            // With no explicit choice, the stored flag under the given key decides.
            ConsentChoice.DEFAULT -> {
                val preferences = application.preferences
                // Because defaultValue is false, not null, the "?: true" fallback below never
                // applies, so a missing key reads as false.
                val defaultValue: Boolean? = false
                val type: KClass<*> = Boolean::class
                val value: Boolean? = when (type) {
                    String::class -> preferences.getString(key, defaultValue as? String) as Boolean?
                    Int::class -> preferences.getInt(key, (defaultValue as? Int) ?: -1) as Boolean?
                    Boolean::class -> preferences.getBoolean(key, defaultValue ?: true)
                    Float::class -> preferences.getFloat(key, (defaultValue as? Float) ?: -1.0f) as Boolean?
                    Long::class -> preferences.getLong(key, (defaultValue as? Long) ?: -1L) as Boolean?
                    else -> throw UnsupportedOperationException("Not yet implemented")
                }
                value ?: false
            }

            ConsentChoice.REJECTED -> false
        }
    }

    /**
     * Reads the boolean under "isSubscribed" with a default of true, so a device that never stored
     * the flag is treated as subscribed.
     */
    override fun isSubscribed(): Boolean {
        val preferences = application.preferences
        val type: KClass<*> = Boolean::class
        val value: Boolean? = when (type) {
            String::class -> preferences.getString("isSubscribed", null) as Boolean?
            Int::class -> preferences.getInt("isSubscribed", -1) as Boolean?
            Boolean::class -> preferences.getBoolean("isSubscribed", true)
            Float::class -> preferences.getFloat("isSubscribed", -1.0f) as Boolean?
            Long::class -> preferences.getLong("isSubscribed", -1L) as Boolean?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        return value ?: false
    }
}
