package app.subscription

import analytics.adjust.ConsentChoice
import android.content.Context
import com.evtetra.app.MainApplication

/** Preference key of the user's analytics consent choice, stored as a ConsentChoice name. */
private const val ANALYTICS_CONSENT = "analyticState"

private fun MainApplication.consentPreferences() = getSharedPreferences(packageName, Context.MODE_PRIVATE)

/** Stores the user's analytics consent: accepted when [enabled], else rejected. */
fun setAnalyticsEnabled(application: MainApplication, enabled: Boolean) {
    val choice = if (enabled) ConsentChoice.ACCEPTED else ConsentChoice.REJECTED
    application.consentPreferences().edit().putString(ANALYTICS_CONSENT, choice.name).apply()
}

/** The stored analytics consent choice; DEFAULT while the user has made none. */
fun getConsentChoice(application: MainApplication): ConsentChoice =
    application.consentPreferences().getString(ANALYTICS_CONSENT, null)
        ?.let { stored -> ConsentChoice.values().firstOrNull { it.name == stored } }
        ?: ConsentChoice.DEFAULT
